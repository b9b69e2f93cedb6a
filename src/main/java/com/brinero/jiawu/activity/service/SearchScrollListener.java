/*
 * Loads the next result page when the list stops scrolling with its last visible position one past
 * the final result. This happens only after a first response has set searching.
 */
package com.brinero.jiawu.activity.service;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class SearchScrollListener implements OnScrollListener {

    final SearchHistoryActivity activity;

    SearchScrollListener(final SearchHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {

        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && (this.activity.resultListView.getLastVisiblePosition() == this.activity.resultList.size())
                && this.activity.searching) {
            // The post-increment passes the current index and then advances it: with pageIndex 2,
            // page 2 is requested and the field becomes 3.
            this.activity.requestResultPage(this.activity.pageIndex++);
        }
    }
}
