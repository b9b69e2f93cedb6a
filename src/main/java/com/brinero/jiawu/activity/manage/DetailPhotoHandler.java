/*
 * Forwards each message code to the photo screen's showAlertMessage, and only while the activity
 * has not been collected.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class DetailPhotoHandler extends Handler {

    private WeakReference activityRef;

    public DetailPhotoHandler(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        ManageDetailPhotoActivity mActivity = (ManageDetailPhotoActivity) activityRef.get();
        if (mActivity != null) {
            mActivity.showAlertMessage(msg.what);
        }
    }
}
