/*
 * Runs background coupon results on the handler's thread and maps each message code to one
 * ManageMyCouponActivity method. The activity is held through a weak reference, so it can be
 * collected, and messages that arrive after that are dropped.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class CouponHandler2 extends Handler {

    private final WeakReference activityRef;

    public CouponHandler2(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        ManageMyCouponActivity activity = (ManageMyCouponActivity) activityRef.get();
        if (activity != null) {
            // Codes 0 to 3 match those posted by LoadCouponPageTask: 0 for a loaded page, and 1, 2
            // or 3 for a null result on tab 1, 2 or 3. Codes 5 to 7 match ScheduleCouponLoadTask
            // for tabs 1 to 3. Code 4 and any other code are ignored.
            switch (msg.what) {
                case 0:
                    activity.showNotUseContent();
                    break;
                case 5:
                    activity.handleNotUseResult();
                    break;
                case 2:
                    activity.showUsedError();
                    break;
                case 6:
                    activity.handleUsedResult();
                    break;
                case 3:
                    activity.showExpiredError();
                    break;
                case 7:
                    activity.handleExpiredResult();
                    break;
                case 1:
                    activity.showNotUseError();
                    break;
                default:
                    break;
            }
        }
    }
}
