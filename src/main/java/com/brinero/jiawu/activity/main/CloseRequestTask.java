/*
 * Closes the request named by the launching intent's "guid" extra for the current customer, then
 * reports the outcome as a status code on the activity's handler.
 */
package com.brinero.jiawu.activity.main;

import android.os.Message;

class CloseRequestTask implements Runnable {
	final PayZysuccessActivity activity;

	CloseRequestTask(PayZysuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final Message msg = new Message();
		// Success posts code 8 and failure posts code 9; the handler passes only that code on to
		// showStatus.
		if (activity.settingsStore.closeReq(activity.getIntent().getStringExtra("guid"), activity.currentUser.getCustomerName())) {
			activity.statusHandler.sendMessage(activity.statusHandler.obtainMessage(8));
			msg.obj = activity.requirementData;
		} else {
			activity.statusHandler.sendMessage(activity.statusHandler.obtainMessage(9));
			msg.obj = activity.requirementData;
		}
	}
}
