/*
 * Forwards every message code to SendEmployeeActivity.showResult on the handler's thread. This
 * covers EmployeeLoadTask's 0, 1 and 3 and SendTask's 5 and 6.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class SendEmployeeHandler extends Handler {

    public SendEmployeeHandler(Activity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        SendEmployeeActivity activity = (SendEmployeeActivity) activityRef.get();
        if (activity != null) {
            activity.showResult(msg.what);
        }
    }

    /**
     * A weak reference; once the activity is collected, messages are dropped.
     */
    private WeakReference activityRef;
}
