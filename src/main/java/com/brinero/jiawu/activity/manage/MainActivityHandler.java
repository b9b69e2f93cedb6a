/*
 * Passes each message code, unchanged, to ManageMainActivityNew.handleEvent on the handler's
 * thread. The activity is held weakly, so messages that arrive after it has been collected are
 * dropped.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class MainActivityHandler extends Handler {

    private final WeakReference activityRef;

    public MainActivityHandler(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        ManageMainActivityNew activity = (ManageMainActivityNew) activityRef.get();
        if (activity != null) {
            activity.handleEvent(msg.what);
        }
    }
}
