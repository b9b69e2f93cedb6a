/*
 * Done callback that resets the order list's paging flags, hides the notification and refresh
 * views, and starts a LoadListTask on the shared thread pool.
 */
package com.brinero.jiawu.activity.requirement;

import android.view.View;

import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.view.OnDoneListener;

class OrderListCallback implements OnDoneListener {
    final OrderListMainActivity activity;

    OrderListCallback(OrderListMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        // Both flags are cleared before the task is queued, so it starts from a loadable state.
        activity.noMoreData = false;
        activity.loading = false;
        activity.notificationLayout.setVisibility(View.GONE);
        activity.refreshTextView.setVisibility(View.GONE);
        ThreadPoolManager.getInstance().execute(
                new LoadListTask(activity));
    }
}
