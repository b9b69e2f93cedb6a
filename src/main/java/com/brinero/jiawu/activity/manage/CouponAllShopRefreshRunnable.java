/*
 * Fetches the page numbered by couponScope and advances couponScope. One second later it posts
 * code 5 so the handler shows the results.
 */
package com.brinero.jiawu.activity.manage;

class CouponAllShopRefreshRunnable implements Runnable {

    final ManageCouponAllShopActivity activity;

    CouponAllShopRefreshRunnable(ManageCouponAllShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Post-increment passes the current couponScope and then advances it: with couponScope 2,
        // page 2 is requested and couponScope becomes 3.
        activity.currentResults = activity.shopDao.listItems(activity.couponGuid,
                activity.pageSize, activity.couponScope++);
        activity.handler.sendMessageDelayed(
                activity.handler.obtainMessage(5), 1000L);
    }
}
