/*
 * Calls the user repository's removeUser with the trimmed text of the mobile field. It posts
 * message 1 to the activity's handler on success or 0 on failure.
 */
package com.brinero.jiawu.activity.main;

import android.os.Message;

class PhoneCheckRunnable implements Runnable {

	final PersonLoginActivity activity;

	PhoneCheckRunnable(PersonLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message message = new Message();
		if (activity.userRepository.removeUser(activity.mobileEdit.getText()
				.toString().trim())) {
			message.what = 1;
			activity.handler.sendMessage(message);
		} else {
			message.what = 0;
			activity.handler.sendMessage(message);
		}
	}

}
