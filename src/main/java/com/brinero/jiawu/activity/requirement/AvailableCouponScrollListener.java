/*
 * Loads the next page of coupons once the last row of couponList is visible. The hasFooter and
 * loaded flags make sure only one request runs at a time.
 */
package com.brinero.jiawu.activity.requirement;

import android.widget.AbsListView;

class AvailableCouponScrollListener implements AbsListView.OnScrollListener {
    final AvailableCouponActivity activity;

    AvailableCouponScrollListener(AvailableCouponActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (activity.couponList.getLastVisiblePosition() + 1 == totalItemCount && totalItemCount > 0) {
            // The row count is rounded up to whole pages of 10, so 23 rows give 3 pages and the
            // page to request is 4.
            int totalPage = totalItemCount % 10 == 0 ? totalItemCount / 10 : totalItemCount / 10 + 1;
            totalPage++;
            if (!activity.hasFooter && activity.loaded) {
                // loaded is cleared before the request starts, so further scroll events do nothing
                // until the load finishes.
                activity.loaded = false;
                activity.couponList.addFooterView(activity.footerLoading);
                activity.loadPage(totalPage);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
