/*
 * Confirm button of the payment choice dialog: while payType is still 0 it shows a toast asking
 * the user to choose a payment method and leaves the dialog open; otherwise it closes the dialog
 * and calls payOnlineAndDown.
 */
package com.brinero.jiawu.activity.main;

import android.app.AlertDialog;
import android.view.View;

import com.brinero.jiawu.overall.util.ToastUtil;

class PayConfirmClickListener implements View.OnClickListener {
	final PaymentActivity activity;
	private final AlertDialog dialog;

	PayConfirmClickListener(PaymentActivity activity,
			AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		if (activity.payType == 0) {
			ToastUtil.show(activity.getApplicationContext(),
					"请选择一种支付方式完成付款");
		} else {
			dialog.cancel();
			activity.payOnlineAndDown(view);
		}
	}
}
