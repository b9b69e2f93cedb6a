/*
 * Clears the on-screen search history only while clearButtonReset is set. The first click drops
 * the flag, so later clicks do nothing while it stays false, and only the in-memory list is
 * emptied here.
 */
package com.brinero.jiawu.activity.service;

import android.view.View;
import android.view.View.OnClickListener;

class SearchClearListener implements OnClickListener {

    final SearchHistoryActivity activity;

    SearchClearListener(final SearchHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        if (this.activity.clearButtonReset) {
            this.activity.clearButtonReset = false;
            this.activity.historyList.clear();
            this.activity.historyAdapter.notifyDataSetChanged();
            this.activity.clearHistoryButton.setText("没有搜索记录");
        }
    }
}
