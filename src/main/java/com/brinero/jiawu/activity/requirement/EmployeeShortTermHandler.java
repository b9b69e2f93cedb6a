/*
 * Passes each message's what code to EmployeeShortTermActivity.handleState on this handler's
 * thread. Because the activity is referenced only weakly, codes that arrive after it has been
 * collected are ignored.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class EmployeeShortTermHandler extends Handler {
    private WeakReference activityRef;

    public EmployeeShortTermHandler(Activity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        EmployeeShortTermActivity activity = (EmployeeShortTermActivity) activityRef.get();
        if (activity != null) {
            activity.handleState(msg.what);
        }
    }
}
