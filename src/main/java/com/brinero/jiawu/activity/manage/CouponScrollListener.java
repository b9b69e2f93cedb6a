/*
 * Starts loading the next coupon page when the list has been scrolled to its last row. It works
 * out the page number from the row count and allows only one load at a time through loadFinished.
 */
package com.brinero.jiawu.activity.manage;

import android.widget.AbsListView;

class CouponScrollListener implements AbsListView.OnScrollListener {

    final ManageCouponActivity activity;

    CouponScrollListener(ManageCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (activity.couponListView.getLastVisiblePosition() + 1 == totalItemCount) {
            if (totalItemCount > 0) {
                int pageNumber;
                // pageNumber is the number of pages already shown, rounded up, plus one. For
                // example, 20 rows gives 2 and then 3, and 25 rows gives 3 and then 4.
                if (totalItemCount % 10 == 0) {
                    pageNumber = totalItemCount / 10;
                } else {
                    pageNumber = totalItemCount / 10 + 1;
                }
                pageNumber++;
                if (!activity.noMoreData) {
                    // loadFinished is cleared before the request, so repeated scroll callbacks do
                    // not start a second load until it is set again.
                    if (activity.loadFinished) {
                        activity.loadFinished = false;
                        activity.couponListView.addFooterView(activity.footerLoading);
                        activity.loadCouponList(pageNumber);
                    }
                }
            }
        }
    }

}
