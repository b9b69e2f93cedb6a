package com.brinero.jiawu.activity.main;

import android.app.AlertDialog;
import android.view.View;

/**
 * Serves as onClick event listeners for controls: the 'Yes' button in the
 * offline payment confirmation box.
 * 
 */
class ConfirmOfflinePayListener implements View.OnClickListener {
	/**
	 * Reaches the activity through the outer listener.
	 */
	final OfflinePayClickListener owner;
	private final AlertDialog dialog;

	ConfirmOfflinePayListener(OfflinePayClickListener owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// Closes the dialog first, then starts the payment.
		dialog.cancel();
		owner.activity.submitPayment();
	}
}
