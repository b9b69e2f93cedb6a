/*
 * Loads the next history page once the last row is visible, adding a loading footer. The
 * activity's hasMore and canLoadMore flags guard against repeated loads.
 */
package com.brinero.jiawu.activity.requirement;

import android.widget.AbsListView;

class HistoryScrollListener implements AbsListView.OnScrollListener {
    final HistoryOrderActivity activity;

    HistoryScrollListener(HistoryOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
        if (activity.listView.getLastVisiblePosition() + 1 == i3 && i3 > 0) {//最后一项可见
            int co = 0;
            // i3 is the total item count, and the page number is its ceiling over 5 plus one: 10
            // items give 2 and then 3, while 12 items give 3 and then 4.
            if (i3 % 5 == 0) {
                co = i3 / 5;
            } else {
                co = i3 / 5 + 1;
            }
            co += 1;
            if (activity.hasMore && activity.canLoadMore) {
                activity.loadState = 1;
                // Clearing canLoadMore stops the scroll events that keep firing from starting a
                // second load of the same page.
                activity.canLoadMore = false;
                activity.listView.addFooterView(activity.loadingFooter, null, false);
                activity.loadOrders(co);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }
}
