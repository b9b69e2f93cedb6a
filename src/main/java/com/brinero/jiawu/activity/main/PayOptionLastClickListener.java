/*
 * Checks the UnionPay option image, unchecks the other three and sets payType to 15, the same
 * value PayOptionCancelListener sets.
 */
package com.brinero.jiawu.activity.main;

import android.view.View;

import com.brinero.jiawu.R;

class PayOptionLastClickListener implements View.OnClickListener {
	final PaymentActivity activity;

	PayOptionLastClickListener(PaymentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.payBtnImage.setBackgroundResource(R.drawable.no_check);
		activity.aliPayBtnImage.setBackgroundResource(R.drawable.no_check);
		activity.wxPayBtnImage.setBackgroundResource(R.drawable.no_check);
		activity.unionPayBtnImage.setBackgroundResource(R.drawable.yes_check);
		activity.payType = 15;
	}
}
