/*
 * Closes the clear-all confirmation dialog when its cancel button is pressed; nothing is cleared
 * and no background work is started.
 */
package com.brinero.jiawu.activity.message;

import android.view.View;

import com.brinero.jiawu.overall.view.ConfirmDialog;

class CancelDialogListener implements View.OnClickListener {
	private final ConfirmDialog dialog;

	final ClearAllListener owner;

	CancelDialogListener(ClearAllListener owner, ConfirmDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Only dismisses the dialog; the owner reference is stored but not used here.
		dialog.dismissDialog();
	}
}
