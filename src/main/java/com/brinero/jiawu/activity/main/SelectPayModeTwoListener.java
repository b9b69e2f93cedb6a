/*
 * Selects the wxPayBtnImage option, resets the three other images to no_check and records pay type
 * 12.
 */
package com.brinero.jiawu.activity.main;

import android.view.View;

import com.brinero.jiawu.R;

class SelectPayModeTwoListener implements View.OnClickListener {
	final PaymentActivity activity;

	SelectPayModeTwoListener(PaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.payBtnImage.setBackgroundResource(R.drawable.no_check);
		activity.aliPayBtnImage.setBackgroundResource(R.drawable.no_check);
		activity.wxPayBtnImage.setBackgroundResource(R.drawable.yes_check);
		activity.unionPayBtnImage.setBackgroundResource(R.drawable.no_check);
		activity.payType = 12;
	}
}
