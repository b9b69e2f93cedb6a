/*
 * Registers the user on the calling thread. It posts message 1 when registerUserFull returns user
 * info and 2 when it returns null, keeping the result in activity.userInfo.
 */
package com.brinero.jiawu.activity.main;

import android.os.Message;

import com.brinero.jiawu.overall.util.GuidGenerator;
import com.brinero.jiawu.overall.util.CommonUtils;

class RegisterRunnable implements Runnable {

	final PersonRegisterActivity activity;

	RegisterRunnable(PersonRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message message = new Message();
		// Shares the lock with EnsureTokenRunnable, so whichever runs first generates the pending
		// code and the other reuses it.
		synchronized (activity) {
			if (CommonUtils.isBlank(activity.pendingCode))
				activity.pendingCode = GuidGenerator.generate();
		}
		// City, phone, two empty strings, type 2, the pending code and the trimmed invitation text
		// are passed in that order.
		activity.userInfo = activity.userApi.registerUserFull(activity.city,
				activity.phone, "", "", 2, activity.pendingCode,
				activity.invitationInput.getText().toString().trim());
		if (activity.userInfo != null) {
			message.what = 1;
			activity.handler.sendMessage(message);
		} else {
			message.what = 2;
			activity.handler.sendMessage(message);
		}
	}
}
