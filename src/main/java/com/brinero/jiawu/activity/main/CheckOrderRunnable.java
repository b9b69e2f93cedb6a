/*
 * Calls removeEntry for the current order, coupon and typed amount, posting 23 on success or 24
 * after copying the repository's last error into resultMessage.
 */
package com.brinero.jiawu.activity.main;

import android.os.Message;
import android.util.Log;

import com.brinero.jiawu.data.user.ConfigRepository;

class CheckOrderRunnable implements Runnable {
	final PaymentActivity activity;

	CheckOrderRunnable(PaymentActivity activity) {
		this.activity = activity;
	}

	public void run() {
		ConfigRepository configRepository = new ConfigRepository(activity);
		boolean result = configRepository.removeEntry(
				activity.orderGuid, activity.couponGuid,
				activity.payMoneyInput.getText().toString());
		Message message = new Message();
		if (result) {
			message.what = 23;
			// result is autoboxed to Boolean and is always true in this branch.
			message.obj = result;
		} else {
			message.what = 24;
			activity.resultMessage = configRepository.getLastError();
			Log.v("errmsg", activity.resultMessage);
		}
		activity.messageHandler.sendMessage(message);
	}
}
