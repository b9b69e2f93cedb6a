package com.brinero.jiawu.activity.main;

import android.os.Message;

/**
 * Requests a verification code for the entered mobile number
 * and then posts the result to the handler.
 * 
 */
class FetchCodeTask implements Runnable {
	final MobileAndVerificationActivity activity;

	FetchCodeTask(MobileAndVerificationActivity activity) {
		this.activity = activity;
	}

	/**
	 * A null or empty code posts message 0; otherwise message 1 carries the code in obj.
	 */
	@Override
	public void run() {
		final Message msg = new Message();
		activity.smsCode = activity.userService.getVertificationCode(activity.mobile);
		if (activity.smsCode == null || activity.smsCode.equals("")) {
			msg.what = 0;
			activity.handler.sendMessage(msg);
		}
		else {
			msg.what = 1;
			msg.obj = activity.smsCode;
			activity.handler.sendMessage(msg);
		}
	}
}
