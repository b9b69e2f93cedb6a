/*
 * Runs the coupon-use request for the activity's serialNumber. It posts what 2 on success, or what
 * 3 on failure after storing the service's last key in lastSerial for the handler to show.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;

import com.brinero.jiawu.overall.conf.Apps;

/**
 * @ClassName: CouponUseTask
 * @Description: TODO(使用优惠券任务)
 */
class CouponUseTask implements Runnable {
	
	final ManageVerificateCouponActivity activity;
	
	CouponUseTask(ManageVerificateCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		boolean isUsed = activity.couponService.updateOrder( 
				activity.serialNumber, Apps.avatarUrl);
		Message msg = activity.handler.obtainMessage();
		if (isUsed) {
			msg.what = 2;
			} else {
				ManageVerificateCouponActivity.lastSerial = activity.couponService.getLastKey();
				msg.what = 3;
			}
		activity.handler.sendMessage(msg);
	  }
}
