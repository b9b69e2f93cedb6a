/*
 * When invoked, starts a load-more fetch on a pool thread unless noMoreData is set, in which case
 * nothing happens.
 */
package com.brinero.jiawu.activity.message;

import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.view.OnActionListener;

/**
 * 手机滑动至底部，加载更多的回调方法
 *
 */
class TabListLoadMoreCallback implements OnActionListener {
    private final TabListActivity activity;

    TabListLoadMoreCallback(TabListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        if (!activity.noMoreData) {
            // Tabs are disabled before the fetch is queued, because that fetch reads currentTab.
            activity.setTabsEnabled(false);
            ThreadPoolManager.getInstance().execute(
                    new TabListDelayedLoadRunnable(activity));
        }
    }
}
