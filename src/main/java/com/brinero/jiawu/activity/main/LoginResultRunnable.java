/*
 * Runs the person login on the calling thread and reports the outcome to the activity's handler:
 * message 2 when login() returns true, 3 otherwise.
 */
package com.brinero.jiawu.activity.main;

import android.os.Message;

class LoginResultRunnable implements Runnable {

	final PersonLoginActivity activity;

	LoginResultRunnable(PersonLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message message = new Message();
		if (activity.login()) {
			message.what = 2;
			activity.handler.sendMessage(message);
		} else {
			message.what = 3;
			activity.handler.sendMessage(message);
		}
	}
}
