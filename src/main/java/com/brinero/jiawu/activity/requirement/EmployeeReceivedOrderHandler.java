/*
 * Passes each message's what code to EmployeeReceivedOrderActivity.handleMessage on this handler's
 * thread. The activity is held through a weak reference, so once it has been collected, incoming
 * codes are ignored.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class EmployeeReceivedOrderHandler extends Handler {
    private WeakReference activityRef;

    public EmployeeReceivedOrderHandler(Activity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        EmployeeReceivedOrderActivity activity = (EmployeeReceivedOrderActivity) activityRef.get();
        if (activity != null) {
            activity.handleMessage(msg.what);
        }
    }
}
