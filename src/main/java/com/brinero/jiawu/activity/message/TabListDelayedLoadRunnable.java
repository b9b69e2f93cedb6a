/*
 * Fetches the next page of ten items for the current tab, then tells the handler with code 71 a
 * second later.
 */
package com.brinero.jiawu.activity.message;

/**
 * 加载更多时，延迟加载消息列表的方法
 *
 */
class TabListDelayedLoadRunnable implements Runnable {
    private final TabListActivity activity;

    TabListDelayedLoadRunnable(TabListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pendingItems = activity.requestHelper.fetchRequirementsPage(activity.userGuid,
                10, activity.pageIndex, activity.currentTab);
        // pageIndex advances only when a page came back, so a failed page is asked for again on
        // the next load-more.
        if (activity.pendingItems != null) {
            activity.pageIndex++;
        }
        activity.handler.sendMessageDelayed(activity.handler.obtainMessage(71), 1000);
    }
}
