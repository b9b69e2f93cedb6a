/*
 * Restarts the tab list from page 1 when the reload button is pressed, showing the loading view in
 * place of the list while TabListLoadRunnable runs.
 */
package com.brinero.jiawu.activity.message;

import android.view.View;

import com.brinero.jiawu.overall.helper.ThreadPoolManager;

/**
 * “重新加载”界面按钮点击监听器
 */
class TabListResetClickListener implements View.OnClickListener {
    private final TabListActivity activity;

    TabListResetClickListener(TabListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //隐藏重新加载界面，显示正在加载界面
        activity.refreshText.setVisibility(View.GONE);
        // TabListLoadRunnable fetches at pageIndex and then increments it, so without this reset
        // it would ask for a later page.
        activity.pageIndex = 1;
        activity.hasLoaded = false;
        activity.noMoreData = false;
        activity.loadingContainer.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.GONE);
        activity.notificationLayout.setVisibility(View.GONE);
        //开启子线程，异步加载信息列表
        ThreadPoolManager.getInstance().execute(new TabListLoadRunnable(activity));
    }
}
