/*
 * Turns result codes from the deep-clean list runnables into UI updates on DeepCleanListActivity.
 * Codes 1 and 2 come from the city tag fetch, and codes 3 and 4 come from the order list load; any
 * other code is ignored. Cases 1 and 2 act on the weakly held activity. Cases 3 and 4 call the
 * activity passed as the first constructor argument, but they still run only while the weak
 * reference is alive.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brinero.jiawu.overall.util.ToastUtil;

import java.lang.ref.WeakReference;

class DeepCleanListHandler extends Handler {
    final DeepCleanListActivity activity;
    private final WeakReference activityRef;

    public DeepCleanListHandler(DeepCleanListActivity activity, Activity activity2) {
        this.activity = activity;
        activityRef = new WeakReference(activity2);
    }

    @Override
    public void handleMessage(Message msg) {
        DeepCleanListActivity activity = (DeepCleanListActivity) activityRef.get();
        if (activity != null) {
            switch (msg.what) {
                case 1:
                    activity.bindPrices();
                    // The progress bar hides once the prices are bound.
                    activity.progressBar.setVisibility(View.GONE);
                    break;
                case 2:
                    activity.progressBar.setVisibility(View.GONE);
                    // Code 2 means listTags returned null, so the text shown is read back from the
                    // same accountService that made the call.
                    ToastUtil.show(activity, activity.accountService.getMessage());
                    break;
                case 3:
                    this.activity.success();
                    break;
                case 4:
                    this.activity.showLoadResult();
                    break;
            }
        }
    }
}
