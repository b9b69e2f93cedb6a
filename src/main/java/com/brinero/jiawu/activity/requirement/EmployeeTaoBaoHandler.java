/*
 * Passes each message's what code to EmployeeTaoBaoActivity.handleStatus on this handler's thread.
 * The weak reference means codes arriving after the activity has been collected are ignored.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class EmployeeTaoBaoHandler extends Handler {
    private WeakReference activityRef;

    public EmployeeTaoBaoHandler(Activity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        EmployeeTaoBaoActivity activity = (EmployeeTaoBaoActivity) activityRef.get();
        if (activity != null) {
            activity.handleStatus(msg.what);
        }
    }
}
