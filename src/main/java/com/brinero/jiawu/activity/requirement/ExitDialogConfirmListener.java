/*
 * Click handler for leaving the order list: it cancels the given AlertDialog first and then
 * finishes OrderListMainActivity, so the dialog is closed before its window goes away.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.AlertDialog;
import android.view.View;

class ExitDialogConfirmListener implements View.OnClickListener {

	private final AlertDialog dialog;

	final OrderListMainActivity activity;

	ExitDialogConfirmListener(OrderListMainActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
		activity.finish();
	}

}
