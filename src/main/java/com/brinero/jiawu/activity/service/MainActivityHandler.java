/*
 * Forwards every message to ServiceMainActivity.handleMessage on the handler's thread. It holds
 * the activity only through a WeakReference, so queued messages do not keep a destroyed activity
 * alive.
 */
package com.brinero.jiawu.activity.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class MainActivityHandler extends Handler {
    private WeakReference activityRef;

    public MainActivityHandler(Activity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // The activity passed to the constructor must be a ServiceMainActivity, or this cast
        // fails.
        ServiceMainActivity mainActivity = (ServiceMainActivity) activityRef.get();
        // Once the activity has been collected, get() returns null and the message is dropped.
        if (mainActivity != null) {
            mainActivity.handleMessage(msg);
        }
    }

}
