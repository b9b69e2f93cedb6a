/*
 * Applies the coupon detail load result to the screen. Message 0 stores the loaded coupon carried
 * in msg.obj and fills in its details. Message 1 shows the data source's last key, hides the
 * loading view and shows the notification layout. Any other code shows that key as a long toast.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.brinero.jiawu.model.coupon.CachedItem;
import com.brinero.jiawu.overall.util.ToastUtil;

import java.lang.ref.WeakReference;

class CouponDetailHandler extends Handler {

    final ManageCouponDetailActivity activity;
    private WeakReference activityRef;

    public CouponDetailHandler(ManageCouponDetailActivity activity, Activity activity1) {
        this.activity = activity;
        activityRef = new WeakReference<Activity>(activity1);
    }

    @Override
    public void handleMessage(Message msg) {
        // The weak reference only decides whether anything runs; the views are updated through the
        // activity field, which is held strongly.
        ManageCouponDetailActivity mActivity = (ManageCouponDetailActivity) activityRef.get();
        if (mActivity != null) {
            switch (msg.what) {
                case 0:
                    activity.notificationLayout.setVisibility(View.GONE);
                    activity.couponInfo = (CachedItem) msg.obj;
                    activity.fillCouponDetails();
                    break;
                case 1:
                    ToastUtil.show(mActivity, activity.shopDao.getLastKey());
                    activity.loadingView.setVisibility(View.GONE);
                    activity.notificationLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    String exceptionDesc = activity.shopDao.getLastKey();
                    Toast.makeText(activity.context, exceptionDesc,
                            Toast.LENGTH_LONG).show();
            }
        }
    }
}
