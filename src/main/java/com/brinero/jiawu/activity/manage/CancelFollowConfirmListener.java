/*
 * Runs when the confirm button of the cancel-follow dialog is pressed: it passes the long-pressed
 * contact, held in the activity's currentUser, to onContactUpdated and then closes the dialog.
 */
package com.brinero.jiawu.activity.manage;

import android.app.AlertDialog;
import android.view.View;

class CancelFollowConfirmListener implements View.OnClickListener {
	final ContactItemLongClickListener owner;
	
	private final AlertDialog dialog;
	
	CancelFollowConfirmListener(ContactItemLongClickListener owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		owner.activity.onContactUpdated(owner.activity.currentUser);
		dialog.cancel();
	}
}
