/*
 * Refetches page 1 of the current tab on a worker thread, reporting 70 when a list came back, even
 * an empty one, or 11 when it is null.
 */
package com.brinero.jiawu.activity.message;

/**
 * 在其他线程中执行的“下拉刷新”方法
 *
 */
class TabListRefreshRunnable implements Runnable {
    private final TabListActivity activity;

    TabListRefreshRunnable(TabListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pendingItems = activity.requestHelper.fetchRequirementsPage(activity.userGuid,
                10, 1, activity.currentTab);
        // Set to 2 before the result is checked, so a following load-more asks for page 2 even
        // after a failed refresh.
        activity.pageIndex = 2;
        if (activity.pendingItems != null && activity.pendingItems.size() >= 0) {
            activity.handler.sendMessage(activity.handler.obtainMessage(70));
        } else {
            activity.handler.sendMessage(activity.handler.obtainMessage(11));
        }
    }

}
