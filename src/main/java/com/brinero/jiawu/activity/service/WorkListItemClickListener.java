/*
 * Opens ServiceDetailsActivity for a tapped member in ServiceWorkListActivity.works. It passes the
 * member's guid, the static selected work name and the activity's workGuid.
 */
package com.brinero.jiawu.activity.service;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brinero.jiawu.dto.member.MemberBrief;

class WorkListItemClickListener implements AdapterView.OnItemClickListener {
    final ServiceWorkListActivity activity;

    WorkListItemClickListener(ServiceWorkListActivity serviceWorkListActivity) {
        activity = serviceWorkListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions at or past works.size() are ignored, which covers rows below the items such as
        // the loading footer WorkListScrollListener adds.
        if (position < activity.works.size()) {
            Intent t = new Intent(activity.getApplicationContext(), ServiceDetailsActivity.class);
            MemberBrief brief = (MemberBrief) activity.works.get(position);
            t.putExtra("guid", brief.getGuid());
            t.putExtra("selectedWorkName", ServiceWorkListActivity.workName);
            t.putExtra("workGuid", activity.workGuid);
            activity.startActivity(t);
        }
    }
}
