/*
 * Click listener that cancels the plain Dialog it was built with and changes no payment state.
 */
package com.brinero.jiawu.activity.main;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final PaymentActivity activity;
	private final Dialog dialog;

	DialogDismissListener(PaymentActivity activity,
			Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		dialog.cancel();
	}
}
