/*
 * Calls the repository's bindPhone with the phone given at construction and posts message 4 to the
 * activity's handler when the result is true, otherwise message 5.
 */
package com.brinero.jiawu.activity.main;

import android.os.Message;

/**
 * 检查当前用户验证电话是否存在
 * 
 * 
 */
class PhoneExistsCheckRunnable implements Runnable {

	final PersonLoginActivity activity;

	/**
	 * The number is fixed at construction, so later edits to the field do not change what this
	 * task checks.
	 */
	private final String phone;

	PhoneExistsCheckRunnable(PersonLoginActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void run() {
		Message message = new Message();
		if (Boolean.valueOf(activity.userRepository.bindPhone(phone))) {
			message.what = 4;
			activity.handler.sendMessage(message);
		} else {
			message.what = 5;
			activity.handler.sendMessage(message);
		}
	}

}
