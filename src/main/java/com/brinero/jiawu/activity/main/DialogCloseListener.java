/*
 * Click listener that cancels the dialog it was built with and changes no payment state.
 */
package com.brinero.jiawu.activity.main;

import android.app.AlertDialog;
import android.view.View;

class DialogCloseListener implements View.OnClickListener {
	final PaymentActivity activity;
	private final AlertDialog dialog;

	DialogCloseListener(PaymentActivity activity,
			AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		dialog.cancel();
	}
}
