/*
 * Calls the client's removeUser with the stored mobile number and posts message 1 on success. On
 * failure it copies the client's last error into pendingText before posting 0.
 */
package com.brinero.jiawu.activity.main;

import android.os.Message;

class MobileCheckRunnable implements Runnable {

	final WriteMobile activity;

	MobileCheckRunnable(WriteMobile activity) {
		this.activity = activity;
	}

	public void run() {
		Message message = new Message();
		if (activity.client.removeUser(activity.mobileNumber)) {
			message.what = 1;
			activity.handler.sendMessage(message);
		} else {
			message.what = 0;
			activity.pendingText = activity.client.getLastError();
			activity.handler.sendMessage(message);
		}
	}

}
