/*
 * Cancel-button handler for the employee delete dialog. It takes no action, so pressing cancel
 * just lets the dialog close and nothing is deleted.
 */
package com.brinero.jiawu.activity.manage;

import android.content.DialogInterface;

class IntermediaryDeleteCancelListener implements DialogInterface.OnClickListener {
	final IntermediaryItemLongClickListener listener;
	IntermediaryDeleteCancelListener (IntermediaryItemLongClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
