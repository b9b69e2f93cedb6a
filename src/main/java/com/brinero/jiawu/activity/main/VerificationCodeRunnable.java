/*
 * Calls the client's validateCode with the stored mobile number and posts message 2 on success. On
 * failure it copies the client's last error into pendingText first, then posts 3.
 */
package com.brinero.jiawu.activity.main;

import android.os.Message;

class VerificationCodeRunnable implements Runnable {

	final WriteMobile activity;

	VerificationCodeRunnable(WriteMobile activity) {
		this.activity = activity;
	}

	public void run() {
		Message message = new Message();
		if (activity.client.validateCode(activity.mobileNumber)) {
			message.what = 2;
			activity.handler.sendMessage(message);
		} else {
			message.what = 3;
			activity.pendingText = activity.client.getLastError();
			activity.handler.sendMessage(message);
		}
	}
}
