/*
 * Dialog button that queues CouponUseTask on the activity's requestHelper, so confirming redeems
 * the coupon for the current serialNumber.
 */
package com.brinero.jiawu.activity.manage;

import android.content.DialogInterface;

/**
 * @ClassName: VerificateCouponConfirmListener
 * @Description: TODO(确认使用监听)
 */
class VerificateCouponConfirmListener implements DialogInterface.OnClickListener {
	
	final ManageVerificateCouponActivity activity;
	
	VerificateCouponConfirmListener(ManageVerificateCouponActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestHelper.execute(new CouponUseTask(activity));
    }

}
