/*
 * Passes each message's what and obj to PersonEmployeeDetailActivity.handleResult, once the
 * handler's looper dispatches it.
 */
package com.brinero.jiawu.activity.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class PersonEmployeeHandler extends Handler {
    /**
     * Weak, so pending messages don't pin the activity. Once it is collected, messages are
     * skipped.
     */
    private final WeakReference activityRef;

    public PersonEmployeeHandler( Activity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        PersonEmployeeDetailActivity activity = (PersonEmployeeDetailActivity) activityRef.get();
        if (activity != null) {
            activity.handleResult(msg.what, msg.obj);
        }
    }
}
