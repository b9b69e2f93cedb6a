/*
 * Cancels an AlertDialog when a button is pressed; the activity reference is kept but not read
 * here.
 */
package com.brinero.jiawu.activity.message;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
	private final AlertDialog dialog;

	final MessageMainActivity activity;

	DialogCancelListener(MessageMainActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
