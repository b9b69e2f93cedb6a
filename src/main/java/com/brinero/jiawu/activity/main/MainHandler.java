/*
 * Handler bound to the creating thread's looper that forwards each message's what and arg1 to
 * MainActivity.handleUpdateEvent. It holds the activity only weakly, so messages arriving after
 * the activity is collected are dropped.
 */
package com.brinero.jiawu.activity.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class MainHandler extends Handler {
    public MainHandler(Activity activity) {
        activityRef = new WeakReference(
                activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // The constructor accepts any Activity, but this cast requires a MainActivity.
        MainActivity activity = (MainActivity) activityRef.get();
        if (activity != null) {
            activity.handleUpdateEvent(msg.what, msg.arg1);
        }
    }

    private final WeakReference activityRef;
}
