/*
 * Exchanges a code for the current customer and posts message 3 on success or 4 on failure.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;

class CouponExchangeRunnable implements Runnable {

    final ManageCouponActivity activity;
    private final String code;

    CouponExchangeRunnable(ManageCouponActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        // Without loaded coupon info nothing is sent, so the screen gets no success or failure
        // callback.
        if (activity.couponInfo != null) {
            Message message;
            if (activity.exchangeResponse.exchangeCoupon(code, activity.couponInfo.getCustomerName())) {
                message = activity.handler
                        .obtainMessage(3);
            } else {
                message = activity.handler
                        .obtainMessage(4);
            }
            activity.handler.sendMessage(message);
        }
    }
}
