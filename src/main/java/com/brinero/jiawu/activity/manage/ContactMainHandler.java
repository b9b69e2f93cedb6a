/*
 * Forwards each message code to the contact screen's performMenuAction on the handler's thread.
 * The activity is held only through a weak reference, so once it has been collected, pending
 * messages are dropped.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Custom Handler class for updating the UI.
 */
class ContactMainHandler extends Handler {
    private final WeakReference activityRef;

    public ContactMainHandler(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        ManageContactMainActivity activity = (ManageContactMainActivity) activityRef
                .get();
        if (activity != null) {
            activity.performMenuAction(msg.what);
        }
    }
}
