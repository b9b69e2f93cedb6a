/*
 * Confirm-button listener that cancels its dialog and then requests a verification code for the
 * trimmed number typed into the activity's mobile field.
 */
package com.brinero.jiawu.activity.main;

import android.app.AlertDialog;
import android.view.View;

class ConfirmDialogClickListener implements View.OnClickListener {

	final PersonLoginActivity activity;

	private final AlertDialog dialog;

	ConfirmDialogClickListener(PersonLoginActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		activity.sendVerificationCode(activity.mobileEdit.getText().toString()
				.trim());
	}
}
