/*
 * Turns result codes from the 上海 deep-clean runnables into UI updates on DeepCleanListActivitySH.
 * Codes 1 and 2 come from the city tag fetch, and codes 3 and 4 come from the order list load; any
 * other code is ignored. Cases 1 and 2 use the weakly held activity. Cases 3 and 4 call the
 * activity passed as the first constructor argument, and they run only while the weak reference is
 * still alive.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brinero.jiawu.overall.util.ToastUtil;

import java.lang.ref.WeakReference;

class DeepCleanListShHandler extends Handler {
    final DeepCleanListActivitySH activity;
    private final WeakReference activityRef;

    public DeepCleanListShHandler(DeepCleanListActivitySH activity, Activity activity2) {
        this.activity = activity;
        activityRef = new WeakReference(activity2);
    }

    @Override
    public void handleMessage(Message msg) {
        DeepCleanListActivitySH activity = (DeepCleanListActivitySH) activityRef.get();
        if (activity != null) {
            switch (msg.what) {
                case 1:
                    activity.showPrices();
                    // The spinner hides after the prices are shown.
                    activity.progressBar.setVisibility(View.GONE);
                    break;
                case 2:
                    activity.progressBar.setVisibility(View.GONE);
                    // Code 2 means listTags returned null, so the error text comes from the same
                    // helper that made the request.
                    ToastUtil.show(activity, activity.helper.getMessage());
                    break;
                case 3:
                    this.activity.success();
                    break;
                case 4:
                    this.activity.showQueryState();
                    break;
            }
        }
    }
}
