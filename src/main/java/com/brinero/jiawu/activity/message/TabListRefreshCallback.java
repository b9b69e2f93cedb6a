/*
 * When invoked, resets the list's paging flags, hides the notification and reload views, disables
 * the tabs, and refetches page 1 on a pool thread.
 */
package com.brinero.jiawu.activity.message;

import android.view.View;

import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.view.OnDoneListener;

/**
 * Tab消息列表刷新的回调方法
 *
 */
class TabListRefreshCallback implements OnDoneListener {
    private final TabListActivity activity;

    TabListRefreshCallback(TabListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        // noMoreData is cleared so load-more can run again after the refresh.
        activity.noMoreData = false;
        activity.hasLoaded = false;
        activity.notificationLayout.setVisibility(View.GONE);
        activity.refreshText.setVisibility(View.GONE);
        activity.setTabsEnabled(false);
        ThreadPoolManager.getInstance().execute(
                new TabListRefreshRunnable(activity));
    }
}
