/*
 * Scroll listener whose two callbacks are empty, so scrolling the list triggers no paging, loading
 * or other work.
 */
package com.brinero.jiawu.activity.requirement;

import android.widget.AbsListView;

class EmptyScrollListener implements AbsListView.OnScrollListener {
    EmptyScrollListener(SendEmployeeActivity activity) {
        this.activity = activity;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    final SendEmployeeActivity activity;
}
