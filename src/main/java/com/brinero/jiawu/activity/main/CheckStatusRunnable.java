/*
 * Checks whether the account's order number is present in the repository and posts 18 if it is, 19
 * if not; both messages carry the current wxPrepayMap.
 */
package com.brinero.jiawu.activity.main;

import android.os.Message;

import com.brinero.jiawu.data.user.ConfigRepository;

class CheckStatusRunnable implements Runnable {
	final PaymentActivity activity;

	CheckStatusRunnable(PaymentActivity activity) {
		this.activity = activity;
	}

	public void run() {
		ConfigRepository configRepository = new ConfigRepository(activity);
		// The order number is turned into a String because isPresent takes a String key.
		boolean present = configRepository.isPresent(String.valueOf(activity.payAccount
				.getOrderNo()));
		Message message = new Message();
		if (!present) {
			message.what = 19;
			message.obj = activity.wxPrepayMap;
		} else {
			message.what = 18;
			message.obj = activity.wxPrepayMap;
		}
		activity.messageHandler.sendMessage(message);
	}
}
