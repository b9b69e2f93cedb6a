/*
 * Fetches one page of 10 coupons for the current customer and tab into newCoupons and posts
 * message 1, or message 2 when the result is null. Nothing runs without loaded coupon info.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;

class CouponPageLoadRunnable implements Runnable {

    final ManageCouponActivity activity;
    private final int page;

    CouponPageLoadRunnable(ManageCouponActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void run() {
        if (activity.couponInfo != null) {
            // The page size of 10 matches the divisor the scroll listener uses to work out the
            // next page number.
            activity.newCoupons = activity.listResponse.listPage(activity.couponInfo.getCustomerName(),
                    activity.currentTab, 10, page);
            Message message;
            if (activity.newCoupons == null) {
                message = activity.handler
                        .obtainMessage(2);
            } else {
                message = activity.handler
                        .obtainMessage(1);
            }
            activity.handler.sendMessage(message);
        }
    }
}
