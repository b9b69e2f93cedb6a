/*
 * Loads the user's orders at the current page on a worker thread, reporting 31 when a list came
 * back, even an empty one, and 30 when it is null.
 */
package com.brinero.jiawu.activity.message;

/**
 * 在其他线程中执行的“分页加载用户下单列表”方法
 *
 */
class MyListLoadRunnable implements Runnable {
    private final MyListActivity activity;

    MyListLoadRunnable(MyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The post-increment advances pageIndex even when the fetch fails: page 3 is requested,
        // and pageIndex becomes 4.
        activity.pendingItems = activity.dataSource.fetchUserRequirements(activity.userGuid,
                activity.status,activity.pageSize, activity.pageIndex++);
        if (activity.pendingItems != null && activity.pendingItems.size() >= 0) {
            activity.handler.sendMessage(activity.handler.obtainMessage(31));
        } else {
            activity.handler.sendMessage(activity.handler.obtainMessage(30));
        }
    }
}
