/*
 * Handles the other button of a PayZysuccessActivity dialog: it only cancels the dialog and leaves
 * the activity untouched.
 */
package com.brinero.jiawu.activity.main;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
	private final AlertDialog dialog;
	final PayZysuccessActivity activity;

	DialogCancelListener(PayZysuccessActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.cancel();
	}

}
