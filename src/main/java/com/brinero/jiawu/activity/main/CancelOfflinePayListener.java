package com.brinero.jiawu.activity.main;

import android.app.AlertDialog;
import android.view.View;

/**
 * Serves as onClick event listeners for controls: the 'No' button in the
 * offline payment confirmation box.
 * 
 */
class CancelOfflinePayListener implements View.OnClickListener {
	final OfflinePayClickListener owner;
	private final AlertDialog dialog;

	CancelOfflinePayListener(OfflinePayClickListener owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	/**
	 * Closes the dialog without paying.
	 */
	@Override
	public void onClick(View view) {
		dialog.cancel();
	}
}
