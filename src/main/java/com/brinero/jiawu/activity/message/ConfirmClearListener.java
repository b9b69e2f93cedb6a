/*
 * Handles the confirm button of the clear-all dialog by handing a ClearAllTask to
 * ThreadPoolManager; the task itself dismisses the dialog and reports the result.
 */
package com.brinero.jiawu.activity.message;

import android.view.View;

import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.view.ConfirmDialog;

class ConfirmClearListener implements View.OnClickListener {
	private final ConfirmDialog dialog;

	final ClearAllListener owner;

	ConfirmClearListener(ClearAllListener owner, ConfirmDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog is passed on, not closed here, so it stays visible until the task runs.
		ThreadPoolManager.getInstance().execute(
				new ClearAllTask(this, this.dialog));
	}
}
