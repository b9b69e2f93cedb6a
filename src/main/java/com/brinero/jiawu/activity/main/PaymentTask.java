/*
 * Saves a payment record from the activity's order guid, the static payAmount, the coupon guid and
 * the entered amount, then posts code 6 on success or 7 on failure.
 */
package com.brinero.jiawu.activity.main;

import android.os.Message;

import com.brinero.jiawu.data.user.ConfigRepository;

/**
 * Issues user payment order.
 * 
 */
class PaymentTask implements Runnable {
	final PaymentActivity activity;

	PaymentTask(PaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final ConfigRepository paymentStore = new ConfigRepository(activity);
		final boolean success = paymentStore.saveRecord(activity.orderGuid, PaymentActivity.payAmount, activity.couponGuid, activity.payMoneyInput.getText().toString());
		final Message msg = new Message();
		if (success) {
			msg.what = 6;
		} else {
			msg.what = 7;
			// The error text is stored before the message is sent, so the activity already has it
			// when code 7 is handled.
			activity.resultMessage = paymentStore.getLastError();
		}
		activity.messageHandler.sendMessage(msg);
	}
}
