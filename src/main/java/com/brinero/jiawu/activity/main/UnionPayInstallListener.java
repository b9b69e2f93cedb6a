/*
 * Click listener that closes its dialog and has the UnionPay SDK install its payment plugin, using
 * the activity as the context.
 */
package com.brinero.jiawu.activity.main;

import android.app.AlertDialog;
import android.view.View;

import com.unionpay.UPPayAssistEx;

class UnionPayInstallListener implements View.OnClickListener {
	final PaymentActivity activity;
	private final AlertDialog dialog;

	UnionPayInstallListener(PaymentActivity activity,
			AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		dialog.cancel();

		UPPayAssistEx.installUPPayPlugin(activity);
	}
}
