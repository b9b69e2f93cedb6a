/*
 * Hands each message code to ServiceEvaluateEmployeeActivity.handleResult. ServiceEvaluateSaveTask
 * sends 0 for a saved evaluation and 1 for a failed one. Messages that arrive after the activity
 * is collected are dropped.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ServiceEvaluateHandler extends Handler {

    public ServiceEvaluateHandler(Activity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message message) {
        ServiceEvaluateEmployeeActivity activity = (ServiceEvaluateEmployeeActivity) activityRef.get();
        if (activity != null) {
            activity.handleResult(message.what);
        }
    }

    private WeakReference activityRef;
}
