/*
 * Checks the activity's serialNumber through the coupon service's saveOrder call. It posts what 0
 * on success, which leads the handler to open the confirm dialog, or what 1 with the service's
 * last key stored in lastSerial.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;

import com.brinero.jiawu.overall.conf.Apps;

/**
 * @ClassName: CouponVerifyTask
 * @Description: TODO(查看券状态)
 */
class CouponVerifyTask implements Runnable {

	final ManageVerificateCouponActivity activity;
	
	CouponVerifyTask(ManageVerificateCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		boolean isVerificateCoupon = activity.couponService.saveOrder( 
				activity.serialNumber, Apps.avatarUrl);
		
		Message msg = activity.handler.obtainMessage();
		if (isVerificateCoupon) {
			msg.what = 0;
				} else {
					msg.what = 1;
					ManageVerificateCouponActivity.lastSerial = activity.couponService.getLastKey();
				}
			activity.handler.sendMessage(msg);
    }
}
