/*
 * Click handler that only cancels the dialog it was given; CallDialog uses it for its negative
 * button.
 */
package com.brinero.jiawu.overall.util;

import android.app.AlertDialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
	private final AlertDialog dialog;

	CancelClickListener(AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
