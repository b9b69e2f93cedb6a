/*
 * Passes each message code to ManagePhotoActivity.finishWithPhoto on the handler's thread. A weak
 * reference lets the activity be collected, and any message that arrives after that is ignored.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 上传状态监听
 */
class PhotoHandler extends Handler {

    private WeakReference activityRef;

    public PhotoHandler(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        ManagePhotoActivity activity = (ManagePhotoActivity) activityRef.get();
        if (activity != null) {
            activity.finishWithPhoto(msg.what);
        }
    }
}
