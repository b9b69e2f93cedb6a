/*
 * Loads one page of coupons for the current tab from activity.response and reports the outcome to
 * the activity's handler. It first empties all three loaded lists. It then fetches page pageNumber
 * into the list for currentTab: tab 1 into notUseLoaded, tab 2 into usedLoaded and tab 3 into
 * expiredLoaded. It posts 0 on success, or 1, 2 or 3 when the fetch for that tab returns null.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;

/**
 * 优惠券列表
 */
class LoadCouponPageTask implements Runnable {

    final ManageMyCouponActivity activity;

    /**
     * The page index passed unchanged to listPage.
     */
    private final int pageNumber;

    LoadCouponPageTask(ManageMyCouponActivity activity, int pageNumber) {
        this.activity = activity;
        this.pageNumber = pageNumber;
    }

    @Override
    public void run() {
        // Locking on the activity class makes concurrent runs of this task take turns, so one
        // run's clearing and refilling of the lists finishes before the next begins.
        synchronized (ManageMyCouponActivity.class) {
            // The lists are cleared in place, and null lists are skipped, so every list is empty
            // before the fetch, including those of tabs not being loaded.
            if (activity.notUseLoaded != null) {
                activity.notUseLoaded.clear();
            }
            if (activity.usedLoaded != null) {
                activity.usedLoaded.clear();
            }
            if (activity.expiredLoaded != null) {
                activity.expiredLoaded.clear();
            }
            // 优惠券状态
            if (activity.currentTab == 1) {
                activity.notUseLoaded = activity.response.listPage(activity.appId,
                        activity.currentTab, 5, pageNumber);
                // 构造返回信息
                Message msg;
                // Only a null result counts as failure. Any non-null list, even an empty one,
                // posts 0.
                if (activity.notUseLoaded == null) {
                    msg = activity.handler.obtainMessage(1);
                } else {
                    msg = activity.handler.obtainMessage(0);
                }
                // At most one of the three blocks runs for a tab value of 1, 2 or 3. Any other
                // value posts nothing and only leaves the lists cleared.
                activity.handler.sendMessage(msg);
            }
            // 优惠券状态
            if (activity.currentTab == 2) {
                activity.usedLoaded = activity.response.listPage(activity.appId,
                        activity.currentTab, 5, pageNumber);
                // 构造返回信息
                Message msg;
                if (activity.usedLoaded == null) {
                    msg = activity.handler.obtainMessage(2);
                } else {
                    msg = activity.handler.obtainMessage(0);
                }
                activity.handler.sendMessage(msg);
            }
            // 优惠券状态
            if (activity.currentTab == 3) {
                activity.expiredLoaded = activity.response.listPage(activity.appId,
                        activity.currentTab, 5, pageNumber);
                // 构造返回信息
                Message msg;
                if (activity.expiredLoaded == null) {
                    msg = activity.handler.obtainMessage(3);
                } else {
                    msg = activity.handler.obtainMessage(0);
                }
                activity.handler.sendMessage(msg);
            }
        }
    }
}
