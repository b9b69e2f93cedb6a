/*
 * Asks for the next page of evaluations once the last row of listView is visible. Two rows of the
 * count are not treated as data rows when the page is worked out. canLoadMore and allLoaded make
 * sure only one request runs and none runs after the end.
 */
package com.brinero.jiawu.activity.requirement;

import android.widget.AbsListView;

class DeepCleanEvaluateScrollListener implements AbsListView.OnScrollListener {
    final DeepCleanEvaluteActivity activity;

    DeepCleanEvaluateScrollListener(DeepCleanEvaluteActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (activity.listView.getLastVisiblePosition() + 1 == totalItemCount && totalItemCount - 2 > 0) {
            // Two rows are subtracted before rounding up to pages of 10, so 22 rows give 20 data
            // rows, 2 pages, and a request for page 3.
            int totalPage = (totalItemCount - 2) % 10 == 0 ? (totalItemCount - 2) / 10 : (totalItemCount - 2) / 10 + 1;
            totalPage++;
            if (!activity.allLoaded && activity.canLoadMore) {
                // The flag is cleared before the footer is added and the request is queued, so
                // repeated scroll events do not queue another page.
                activity.canLoadMore = false;
                activity.listView.addFooterView(activity.footerView);
                activity.dataHelper.execute(new DeferredCallRunnable(this, totalPage));
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
