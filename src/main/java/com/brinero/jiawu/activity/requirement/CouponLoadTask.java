/*
 * Fetches one page of coupons for the current user into the activity's newCoupons field and
 * reports the outcome to the activity's handler.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Message;

/**
 * 加载可用优惠券的任务
 */
class CouponLoadTask implements Runnable {
    CouponLoadTask(AvailableCouponActivity activity, int orientation) {
        this.activity = activity;
        this.orientation = orientation;
    }

    public void run () {
        // With no current user nothing is fetched and no message is sent, so the handler never
        // hears back.
        if (activity.currentUser != null) {
            activity.newCoupons = activity.couponService.searchOrders(activity.currentUser.getCustomerName(), activity.detailGuid, activity.workGuid, activity.pageIndex, 10, orientation);
            // Code 2 means the search returned null; code 1 means a non-null result arrived, even
            // an empty one.
            Message message = activity.newCoupons == null ? activity.handler
                    .obtainMessage(2) : activity.handler.obtainMessage(1);
            activity.handler.sendMessage(message);
        }
    }

    private final AvailableCouponActivity activity;
    private final int orientation;
}
