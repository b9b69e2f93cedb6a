/*
 * Passes each message's what code to the setting activity's onLogoutResult; the activity is held
 * weakly, so a pending message never keeps it alive and is dropped once it is gone.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ManageSettingHandler extends Handler {
    private WeakReference activityRef = null;

    public ManageSettingHandler(Activity activity) {
        this.activityRef = new WeakReference(activity);
    }

    public void handleMessage(Message message) {
        ManageSettingActivity activity = (ManageSettingActivity) this.activityRef.get();
        if (activity != null) {
            activity.onLogoutResult(message.what);
        }
    }
}
