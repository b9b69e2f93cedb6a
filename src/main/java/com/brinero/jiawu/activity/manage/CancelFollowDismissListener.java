/*
 * Runs when the decline button of the cancel-follow dialog is pressed and only cancels the dialog,
 * leaving the contact and the activity's state unchanged.
 */
package com.brinero.jiawu.activity.manage;

import android.app.AlertDialog;
import android.view.View;

class CancelFollowDismissListener implements View.OnClickListener {
	final ContactItemLongClickListener owner;
	
	private final AlertDialog dialog;
	
	CancelFollowDismissListener(ContactItemLongClickListener owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.cancel();
	}
}
