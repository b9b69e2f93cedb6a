/*
 * Fetches a page of ten items for the current tab on a worker thread and reports 30 when nothing
 * came back, otherwise 31, even for an empty list.
 */
package com.brinero.jiawu.activity.message;

/**
 * 在其他线程中执行的“加载Tab消息列表”方法
 *
 */
class TabListLoadRunnable implements Runnable {
    private final TabListActivity activity;

    TabListLoadRunnable(TabListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The post-increment moves pageIndex on even if the fetch fails; TabListLoginReceiver and
        // TabListResetClickListener set it to 1 before starting this.
        activity.pendingItems = activity.requestHelper.fetchRequirementsPage(activity.userGuid,
                10, activity.pageIndex++, activity.currentTab);
        if (activity.pendingItems == null || activity.pendingItems.size() < 0) {
            activity.handler.sendMessage(activity.handler.obtainMessage(30));
            return;
        }

        activity.handler.sendMessage(activity.handler.obtainMessage(31));
    }
}
