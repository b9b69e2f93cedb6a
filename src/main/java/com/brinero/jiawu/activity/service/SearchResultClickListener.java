/*
 * Opens ServiceDetailsActivity for a tapped search result, passing goType 1 and the result's user
 * guid.
 */
package com.brinero.jiawu.activity.service;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.brinero.jiawu.dto.member.MemberAddress;

class SearchResultClickListener implements OnItemClickListener {

    final SearchHistoryActivity activity;

    SearchResultClickListener(final SearchHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView arg0, final View arg1, final int arg2, final long arg3) {
        // Positions at or past the end of resultList, such as any row shown after the results,
        // open nothing.
        if (arg2 < this.activity.resultList.size()) {
            final Intent intent = new Intent();
            intent.setClass(this.activity.context, ServiceDetailsActivity.class);
            intent.putExtra("goType", 1);
            intent.putExtra("guid", ((MemberAddress) this.activity.resultList.get(arg2)).getUserGuid());
            this.activity.startActivity(intent);
        }
    }
}
