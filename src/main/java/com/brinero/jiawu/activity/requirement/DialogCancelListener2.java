/*
 * Click handler that cancels the AlertDialog it was built with and leaves OrderListMainActivity
 * open, unlike ExitDialogConfirmListener, which also finishes it.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelListener2 implements View.OnClickListener {

	private final AlertDialog dialog;

	final OrderListMainActivity activity;

	DialogCancelListener2(OrderListMainActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}

}
