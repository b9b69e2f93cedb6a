/*
 * Handles the Yes button of a PayZysuccessActivity dialog: it dismisses the dialog first, then
 * asks the activity to reload.
 */
package com.brinero.jiawu.activity.main;

import android.app.AlertDialog;
import android.view.View;

class ConfirmYesListener implements View.OnClickListener {
	final PayZysuccessActivity activity;
	private final AlertDialog dialog;

	ConfirmYesListener(PayZysuccessActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.cancel();
		activity.reload();
	}
}
