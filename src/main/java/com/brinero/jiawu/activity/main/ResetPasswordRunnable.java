/*
 * Sends the new password for the phone number taken from the "MobileNumber" extra. It posts
 * message 1 or 0 to the handler according to changePassword's result.
 */
package com.brinero.jiawu.activity.main;

import android.os.Message;
import android.util.Log;

class ResetPasswordRunnable implements Runnable {
	final ResetPassword activity;

	ResetPasswordRunnable(ResetPassword activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String phone = activity.getIntent().getStringExtra("MobileNumber");
		// Surrounding whitespace is trimmed, so "  abc " is sent as "abc".
		String password = activity.newPasswordInput.getText().toString().trim();
		Log.i("phone",phone);
		Message message = new Message();
		if (activity.userApi.changePassword(phone, password)) {
			message.what = 1;
			activity.handler.sendMessage(message);
		} else {
			message.what = 0;
			activity.handler.sendMessage(message);
		}

	}
}
