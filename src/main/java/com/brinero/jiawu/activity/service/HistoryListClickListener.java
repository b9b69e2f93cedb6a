/*
 * Runs a search for a tapped history entry.
 */
package com.brinero.jiawu.activity.service;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class HistoryListClickListener implements OnItemClickListener {

    final SearchHistoryActivity activity;

    HistoryListClickListener(final SearchHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView arg0, final View arg1, final int arg2, final long arg3) {
        if (!(0 == arg2 && this.activity.historyEnabled)) {
            // Row arg2 maps to historyList entry arg2 - 1, so row 1 opens the first entry; row 0
            // is ignored while historyEnabled is set.
            this.activity.showSearchResults(this.activity.historyList.get(arg2 - 1));
        }
    }
}
