/*
 * Dispatches ServiceTypeLoadRunnable's results on the handler thread: what 1 shows the type list
 * and what 2 shows the network error. Other codes, and messages arriving after the weakly held
 * activity is collected, are ignored.
 */
package com.brinero.jiawu.activity.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ServiceTypeHandler extends Handler {
    private final WeakReference activityRef;

    public ServiceTypeHandler(Activity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        ServiceTypeActivity activity = (ServiceTypeActivity) this.activityRef.get();
        if (activity != null) {
            switch (msg.what) {
                case 1:
                    activity.showTypeList();
                    break;
                case 2:
                    activity.showNetError();
                    break;
            }
        }
    }
}
