/*
 * Fetches one page of shops for the coupon with the activity's page size and posts the outcome. A
 * non-null list goes out as code 200 with the list attached. A null result goes out with the data
 * source's last code as the message code and its last key as the payload, for the handler's error
 * branches.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;

class CouponAllShopLoadRunnable implements Runnable {

    final ManageCouponAllShopActivity activity;
    private final int page;

    CouponAllShopLoadRunnable(ManageCouponAllShopActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void run() {
        activity.currentResults = activity.shopDao.listItems(activity.couponGuid,
                activity.pageSize, page);
        if (activity.currentResults != null) {
            Message message = activity.handler.obtainMessage();
            message.what = 200;
            message.obj = activity.currentResults;
            activity.handler.sendMessage(message);
        } else {
            Message message = activity.handler.obtainMessage();
            message.what = activity.shopDao.getLastCode();
            message.obj = activity.shopDao.getLastKey();
            activity.handler.sendMessage(message);
        }
    }
}
