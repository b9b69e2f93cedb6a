/*
 * Passes each message code to ManagePictureActivity.saveImage on the handler's thread. A weak
 * reference lets the activity be collected, and any message that arrives after that is ignored.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 上传图片响应监听
 */
class PictureHandler extends Handler {

    private WeakReference activityRef;

    public PictureHandler(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        ManagePictureActivity activity = (ManagePictureActivity) activityRef.get();
        if (activity != null) {
            activity.saveImage(msg.what);
        }
    }
}
