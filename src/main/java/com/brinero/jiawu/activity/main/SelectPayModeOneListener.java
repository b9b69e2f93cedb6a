/*
 * Makes payBtnImage the only selected option: it gets the yes_check drawable, the three other
 * images get no_check, and pay type 3 is recorded.
 */
package com.brinero.jiawu.activity.main;

import android.view.View;

import com.brinero.jiawu.R;

class SelectPayModeOneListener implements View.OnClickListener {
	final PaymentActivity activity;

	SelectPayModeOneListener(PaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.payBtnImage.setBackgroundResource(R.drawable.yes_check);
		activity.aliPayBtnImage.setBackgroundResource(R.drawable.no_check);
		activity.wxPayBtnImage.setBackgroundResource(R.drawable.no_check);
		activity.unionPayBtnImage.setBackgroundResource(R.drawable.no_check);
		activity.payType = 3;
	}
}
