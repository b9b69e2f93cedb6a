/*
 * Sends what and obj to PersonWorkerActivity.handleResult on the handler's looper thread.
 */
package com.brinero.jiawu.activity.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class PersonWorkerHandler extends Handler {
    /**
     * Weak reference, so a finished activity can be collected and late messages are ignored.
     */
    private final WeakReference activityRef;

    public PersonWorkerHandler( Activity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        PersonWorkerActivity activity = (PersonWorkerActivity) activityRef.get();
        if (activity != null) {
            activity.handleResult(msg.what, msg.obj);
        }
    }
}
