/*
 * Cancel-button handler for the post delete dialog. It takes no action of its own, and the dialog
 * closes on the button press as AlertDialog buttons do.
 */
package com.brinero.jiawu.activity.manage;

import android.content.DialogInterface;

class DeleteDialogCancelListener implements DialogInterface.OnClickListener {
	final CompanyInfoItemLongClickListener listener;
	DeleteDialogCancelListener (CompanyInfoItemLongClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
