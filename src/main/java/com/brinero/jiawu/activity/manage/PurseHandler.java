/*
 * Passes each message code, unchanged, to ManageMyPurseActivity.handleResult on the handler's
 * thread. The activity is held weakly, and messages that arrive after it has been collected are
 * dropped.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 钱包信息加载
 */
class PurseHandler extends Handler {

    private final WeakReference activityRef;

    public PurseHandler(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        ManageMyPurseActivity activity = (ManageMyPurseActivity) activityRef.get();
        if (activity != null) {
            activity.handleResult(msg.what);
        }
    }
}
