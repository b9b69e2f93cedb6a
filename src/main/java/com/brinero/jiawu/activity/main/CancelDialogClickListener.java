/*
 * Click listener that cancels the AlertDialog it was built with and takes no other action, so a
 * tap only dismisses the dialog.
 */
package com.brinero.jiawu.activity.main;

import android.app.AlertDialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {

	final PersonLoginActivity activity;

	private final AlertDialog dialog;

	CancelDialogClickListener(PersonLoginActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
