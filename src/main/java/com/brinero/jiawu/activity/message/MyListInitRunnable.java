/*
 * Loads the first page of the user's orders on a worker thread and reports to the handler with
 * code 70.
 */
package com.brinero.jiawu.activity.message;

/**
 * 在其他线程中执行的“初始化用户的下单列表”方法
 *
 */
class MyListInitRunnable implements Runnable {
    private final MyListActivity activity;

    MyListInitRunnable(MyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pendingItems = activity.dataSource.fetchUserRequirements(activity.userGuid,
                activity.status,activity.pageSize, 1);
        // Set to 2 whether or not page 1 arrived, so the next page load asks for page 2.
        activity.pageIndex = 2;
        activity.handler.sendMessage(activity.handler.obtainMessage(70));
    }

}
