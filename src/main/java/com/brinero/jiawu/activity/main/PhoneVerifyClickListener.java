/*
 * Reads the verification code typed into the dialog's et_mobile_number field and passes it to
 * payWithOrder; blank input only shows a toast asking for the code.
 */
package com.brinero.jiawu.activity.main;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.brinero.jiawu.R;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.ToastUtil;

class PhoneVerifyClickListener implements View.OnClickListener {
	final PaymentActivity activity;
	private final Dialog dialog;
	private final Window window;

	PhoneVerifyClickListener(PaymentActivity activity,
			Dialog dialog, Window window) {
		this.activity = activity;
		this.dialog = dialog;
		this.window = window;
	}

	public void onClick(View view) {
		// The dialog is cancelled before the field is read, so a blank entry still closes it and
		// the user must reopen it to try again.
		dialog.cancel();
		String str = ((EditText) window
				.findViewById(R.id.et_mobile_number)).getText().toString();
		if (CommonUtils.isBlank(str))
			ToastUtil.show(activity.getApplicationContext(),
					"请输入支付验证码！");
		else
			activity.payWithOrder(str);
	}
}
