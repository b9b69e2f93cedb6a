/*
 * Finishes the periphery detail load on the UI thread. For any message it hides the loading view,
 * shows the scroll and content views and scrolls to the top. It then calls fillDetail for what 0
 * or showError for what 1, matching the codes PeripheryLoadRunnable sends.
 */
package com.brinero.jiawu.activity.service;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PeripheryHandler extends Handler {
    final ServicePeripheryActivity activity;
    PeripheryHandler(ServicePeripheryActivity servicePeripheryActivity) {
        super();
        this.activity=servicePeripheryActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.loadingView.setVisibility(View.GONE);
        this.activity.scrollView.setVisibility(View.VISIBLE);
        this.activity.contentLayout.setVisibility(View.VISIBLE);
        // The view changes run before the switch, so even an unknown code leaves the loading view
        // hidden.
        this.activity.scrollView.smoothScrollTo(0, 0);
        switch (msg.what) {
            case 0:
                this.activity.fillDetail();
                return;
            case 1:
                this.activity.showError();
                return;
            default:
                return;
        }
    }
}
