/*
 * Loads one coupon's details by guid, id, state and share URL and posts message 0 with the coupon,
 * or message 1 when the load returns null.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;

public class CouponDetailLoadRunnable implements Runnable {

    final ManageCouponDetailActivity activity;

    public CouponDetailLoadRunnable(ManageCouponDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.couponInfo = activity.shopDao.fetchOrder(activity.couponGuid, activity.couponId, activity.couponState, activity.appShareUrl);
        Message message = activity.handler.obtainMessage();
        if (activity.couponInfo == null) {
            message.what = 1;
            // On failure the data source's last key is also kept in the static errorMessage field.
            ManageCouponDetailActivity.errorMessage = activity.shopDao.getLastKey();
        } else {
            message.obj = activity.couponInfo;
            message.what = 0;
        }
        activity.handler.sendMessage(message);

    }
}
