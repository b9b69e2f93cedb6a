/*
 * Hands each message code, unchanged, to ManageFansMainActivity.handleResult on the handler's
 * thread. The activity is held weakly, and messages that arrive after it is collected are ignored.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 亲友团信息加载
 */
class FansMainHandler extends Handler {

    private final WeakReference activityRef;

    public FansMainHandler(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        ManageFansMainActivity activity = (ManageFansMainActivity) activityRef.get();
        if (activity != null) {
            activity.handleResult(msg.what);
        }
    }
}
