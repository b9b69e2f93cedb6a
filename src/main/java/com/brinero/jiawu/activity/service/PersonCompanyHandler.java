/*
 * Forwards each message's what and obj to PersonCompanyDetailActivity.onResult on the handler's
 * looper thread.
 */
package com.brinero.jiawu.activity.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class PersonCompanyHandler extends Handler {
    /**
     * A weak reference lets the activity be collected while messages are still queued.
     */
    private final WeakReference activityRef;

    public PersonCompanyHandler( Activity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        PersonCompanyDetailActivity activity = (PersonCompanyDetailActivity) activityRef.get();
        // Messages that arrive after collection are dropped.
        if (activity != null) {
            activity.onResult(msg.what, msg.obj);
        }
    }
}
