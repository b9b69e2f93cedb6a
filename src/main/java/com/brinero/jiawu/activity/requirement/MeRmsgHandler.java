/*
 * Passes each message's what code to the list activity's onLoadResult. It holds the activity
 * weakly, so messages are dropped once the activity has been collected.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class MeRmsgHandler extends Handler{
    private WeakReference activityRef;

    public MeRmsgHandler(Activity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message message) {
        MeRmsgListActivity activity = (MeRmsgListActivity) activityRef.get();
        if (activity != null) {
            activity.onLoadResult(message.what);
        }
    }
}
