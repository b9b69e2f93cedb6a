/*
 * Passes each message's what code to ServiceMapActivity.showResult, with codes coming from
 * SearchTask and RetrySearchTask. The activity is held through a WeakReference, so messages
 * arriving after it is collected are dropped.
 */
package com.brinero.jiawu.activity.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class ServiceMapHandler extends Handler {
    private final WeakReference activityRef;

    public ServiceMapHandler(Activity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        ServiceMapActivity activity = (ServiceMapActivity) this.activityRef.get();
        if (activity != null) {
            activity.showResult(msg.what);
        }
    }
}
