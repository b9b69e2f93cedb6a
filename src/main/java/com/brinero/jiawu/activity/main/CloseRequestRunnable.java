/*
 * Asks payRecordStore to close the request named by the launching intent's "guid" extra and the
 * account's customer name, posting 8 when closeReq returns true and 9 otherwise.
 */
package com.brinero.jiawu.activity.main;

import android.os.Message;

class CloseRequestRunnable implements Runnable {
	final PaymentActivity activity;

	CloseRequestRunnable(PaymentActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Message message = new Message();
		boolean flag = activity.payRecordStore.closeReq(activity
				.getIntent().getStringExtra("guid"), activity.payAccount
				.getCustomerName());
		if (flag)
			message.what = 8;
		else
			message.what = 9;
		activity.messageHandler.sendMessage(message);
	}
}
