/*
 * Refresh click: resets paging to page 1 with both flags cleared and shows the loading view. It
 * hides the list, notification and refresh text, then runs LoadFirstPageTask on the shared thread
 * pool.
 */
package com.brinero.jiawu.activity.requirement;

import android.view.View;

import com.brinero.jiawu.overall.helper.ThreadPoolManager;

class OrderListRefreshListener implements View.OnClickListener {
    final OrderListMainActivity activity;

    OrderListRefreshListener(OrderListMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.refreshTextView.setVisibility(View.GONE);
        activity.pageNo = 1;
        activity.loading = false;
        activity.noMoreData = false;
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.GONE);
        activity.notificationLayout.setVisibility(View.GONE);
        ThreadPoolManager.getInstance().execute(new LoadFirstPageTask(activity));
    }
}
