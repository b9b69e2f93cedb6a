package com.brinero.jiawu.activity.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Passes each message's what and obj to ServiceWorksActivity.handleResult.
 */
class ServiceWorksHandler extends Handler {
    /**
     * A weak reference lets the activity be collected. Messages after that are dropped.
     */
    private final WeakReference activityRef;

    public ServiceWorksHandler( Activity activity) {
        activityRef =  new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        ServiceWorksActivity activity = (ServiceWorksActivity) activityRef.get();
        if (activity != null) {
            activity.handleResult(msg.what, msg.obj);
        }
    }
};
