/*
 * Runs the clear-all request off the click path and reports the result to the activity's handler
 * as a message code.
 */
package com.brinero.jiawu.activity.message;

import android.os.Message;

import com.brinero.jiawu.overall.view.ConfirmDialog;

class ClearAllTask implements Runnable {
	final ConfirmClearListener listener;
	private final ConfirmDialog dialog;

	ClearAllTask(ConfirmClearListener listener, ConfirmDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		// The dialog is dismissed before the data source call, so it closes whether or not the
		// clear succeeds.
		this.dialog.dismissDialog();
		Message msg = new Message();
		// Code 60 is sent on success and 61 on failure; SystemMessageHandler clears the list on 60
		// and shows a failure toast on 61.
		if (listener.owner.adapter.activity.dataSource.clearMessages()) {
			msg.what = 60;
		} else {
			msg.what = 61;
		}
		listener.owner.adapter.activity.handler.sendMessage(msg);
	}
}
