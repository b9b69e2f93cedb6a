package com.brinero.jiawu.activity.message;

/**
 * 在其他线程中执行的“延时分页加载用户下单列表”方法
 *
 */
class MyListDelayedLoadRunnable implements Runnable {
    private final MyListActivity activity;

    MyListDelayedLoadRunnable(MyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Advances pageIndex only when the page arrived, so a failed page is asked for again.
        activity.pendingItems = activity.dataSource.fetchUserRequirements(activity.userGuid,
                activity.status,activity.pageSize, activity.pageIndex);
        if (activity.pendingItems != null) {
            activity.pageIndex++;
        }
        // Always sends 71 after one second, even when pendingItems is null; onLoadMoreDone has to
        // deal with a null result.
        activity.handler.sendMessageDelayed(activity.handler.obtainMessage(71), 1000);
    }

}
