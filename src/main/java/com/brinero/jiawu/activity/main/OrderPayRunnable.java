/*
 * Submits the order with the code passed in to the constructor through updateEntry, posting 16
 * with wxPrepayMap on success or 17 after copying the repository's last error into resultMessage.
 */
package com.brinero.jiawu.activity.main;

import android.os.Message;
import android.util.Log;

import com.brinero.jiawu.data.user.ConfigRepository;

class OrderPayRunnable implements Runnable {
	final PaymentActivity activity;
	private final String payCode;

	OrderPayRunnable(PaymentActivity activity,
			String payCode) {
		this.activity = activity;
		this.payCode = payCode;
	}

	public void run() {
		ConfigRepository configRepository = new ConfigRepository(activity);
		// Argument order differs from the other repository calls: the amount as a String and the
		// code come before the typed amount, and the coupon comes last.
		boolean result = configRepository.updateEntry(
				activity.orderGuid, String.valueOf(PaymentActivity.payAmount), payCode,
				activity.payMoneyInput.getText().toString(),
				activity.couponGuid);
		Message message = new Message();
		if (result) {
			message.what = 16;
			message.obj = activity.wxPrepayMap;
		} else {
			message.what = 17;
			activity.resultMessage = configRepository.getLastError();
			Log.v("errmsg", activity.resultMessage);
		}
		activity.messageHandler.sendMessage(message);
	}
}
