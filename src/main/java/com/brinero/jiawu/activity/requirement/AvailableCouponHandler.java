/*
 * Receives coupon-loading results on the handler's thread and passes them to
 * AvailableCouponActivity. Code 1 calls onLoadSuccess and code 2 calls onLoadFailed. Any other
 * code is ignored.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class AvailableCouponHandler extends Handler {
    /**
     * The reference is weak so that a queued message does not keep a closed activity in memory.
     */
    private final WeakReference activityRef;

    public AvailableCouponHandler(Activity activity) {

        activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message message) {
        AvailableCouponActivity activity = (AvailableCouponActivity) activityRef.get();
        // Once the activity has been collected, incoming messages are dropped.
        if (activity != null) {
            switch (message.what) {
                case 1:
                    activity.onLoadSuccess();
                    break;
                case 2:
                    activity.onLoadFailed();
                    break;
                default:
                    break;
            }
        }
    }
}
