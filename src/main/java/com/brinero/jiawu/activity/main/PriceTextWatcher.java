/*
 * Recomputes the static payAmount whenever the amount field changes, subtracting either the
 * selected coupon's getDuration() or the intent's "couponReduce" extra, and refreshes the pay
 * button label; the other two callbacks do nothing.
 */
package com.brinero.jiawu.activity.main;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinero.jiawu.overall.util.CommonUtils;

class PriceTextWatcher implements TextWatcher {
	final PaymentActivity activity;

	PriceTextWatcher(PaymentActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable editable) {
	}

	public void beforeTextChanged(CharSequence s,
			int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start,
			int before, int count) {
		// Concatenating "" turns the Editable into a String; blank text leaves payAmount and the
		// label unchanged.
		String str = activity.payMoneyInput.getText() + "";
		if (!CommonUtils.isBlank(str)) {
			if(activity.selectedCoupon != null){
				// Example: typing 100 with a coupon duration of 30 gives 70; typing 20 gives -10,
				// which is clamped to 0, and the setText below then writes the same 0 label again.
				PaymentActivity.payAmount = (Integer
						.parseInt(activity.payMoneyInput.getText() + "") - activity.selectedCoupon
						.getDuration());
				if ((PaymentActivity.payAmount == 0)
						|| (PaymentActivity.payAmount < 0)) {
					PaymentActivity.payAmount = 0;
					activity.payButtonText.setText("还需支付0元，确定");
				}
				activity.payButtonText.setText("还需支付"
						+ PaymentActivity.payAmount + "元，确定");
			}else if (activity.selectedCoupon == null && CommonUtils.isBlank(activity.getIntent()
					.getStringExtra("couponReduce"))) {
				PaymentActivity.payAmount = Integer
						.parseInt(activity.payMoneyInput.getText() + "");
				activity.payButtonText.setText("还需支付"
						+ PaymentActivity.payAmount + "元，确定");
			} else if (!CommonUtils.isBlank(activity.getIntent().getStringExtra(
					"couponReduce"))) {
				// Example: typing 50 with "couponReduce" of "60" gives -10, clamped to 0; parseInt
				// throws NumberFormatException if the field or the extra is not a plain integer.
				PaymentActivity.payAmount = (Integer
						.parseInt(activity.payMoneyInput.getText() + "") - Integer
						.parseInt(activity.getIntent().getStringExtra(
								"couponReduce")));
				if (PaymentActivity.payAmount < 0
						|| PaymentActivity.payAmount == 0) {
					PaymentActivity.payAmount = 0;
					activity.payButtonText.setText("还需支付0元，确定");
				} else {
					activity.payButtonText.setText("还需支付"
							+ PaymentActivity.payAmount + "元，确定");
				}
			}else{
				PaymentActivity.payAmount = Integer.parseInt(activity.payMoneyInput
						.getText() + "");
			}
		}
	}
}
