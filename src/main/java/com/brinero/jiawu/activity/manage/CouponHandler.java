/*
 * Maps the coupon screen's message codes to its callbacks: 1 and 2 for page load success and
 * failure, 3 and 4 for exchange success and failure. Any other code is ignored, as are all
 * messages after the activity has been collected.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler class for updating the UI.
 */
class CouponHandler extends Handler {
    private final WeakReference activityRef;

    public CouponHandler(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        ManageCouponActivity activity = (ManageCouponActivity) activityRef
                .get();
        if (activity != null) {
            switch (msg.what) {
                case 1:
                    activity.onLoadSuccess();
                    break;
                case 2:
                    activity.onLoadFailed();
                    break;
                case 3:
                    activity.onExchangeSuccess();
                    break;
                case 4:
                    activity.onExchangeFailed();
                    break;
            }
        }
    }
}
