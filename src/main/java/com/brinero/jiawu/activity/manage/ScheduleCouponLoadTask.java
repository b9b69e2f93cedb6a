/*
 * Fetches the next page for the current coupon tab into that tab's loaded list. One second later
 * it posts 5, 6 or 7 for tab 1, 2 or 3, which triggers the matching handle result method of the
 * activity.
 */
package com.brinero.jiawu.activity.manage;

class ScheduleCouponLoadTask implements Runnable {

    final ManageMyCouponActivity activity;

    ScheduleCouponLoadTask(ManageMyCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 优惠券状态
        if (activity.currentTab == 1) {
            // retryCount is the page passed to listPage and is post-incremented: if it is 2, page
            // 2 is fetched and 3 is left for the next call. The code is posted whether or not the
            // fetch returned null.
            activity.notUseLoaded = activity.response.listPage(activity.appId,
                    activity.currentTab, 5, activity.retryCount++);
            // 通知加载后续翻页的数据
            activity.handler.sendMessageDelayed(activity.handler
                    .obtainMessage(5), 1000L);
        }
        // 优惠券状态
        if (activity.currentTab == 2) {
            activity.usedLoaded = activity.response.listPage(activity.appId,
                    activity.currentTab, 5, activity.retryCount++);
            // 通知加载后续翻页的数据
            activity.handler.sendMessageDelayed(activity.handler
                    .obtainMessage(6), 1000L);
        }
        // 优惠券状态
        if (activity.currentTab == 3) {
            activity.expiredLoaded = activity.response.listPage(activity.appId,
                    activity.currentTab, 5, activity.retryCount++);
            // 通知加载后续翻页的数据
            activity.handler.sendMessageDelayed(activity.handler
                    .obtainMessage(7), 1000L);
        }
    }
}
