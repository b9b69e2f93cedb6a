/*
 * Delivers background results to a DeepCleanEvaluteActivity on this handler's thread by passing
 * each message's what code and obj payload to its handleResult method.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class DeepCleanEvaluateHandler extends Handler {
    private final WeakReference activityRef;

    public DeepCleanEvaluateHandler(Activity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // The activity is held only weakly, so a message that arrives after it has been collected
        // does nothing.
        DeepCleanEvaluteActivity activity = (DeepCleanEvaluteActivity) activityRef.get();
        if (activity != null) {
            activity.handleResult(msg.what, msg.obj);
        }
    }
}
