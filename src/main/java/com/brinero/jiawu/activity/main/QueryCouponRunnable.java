/*
 * Loads the customer's state and balance into balanceInfo, posting 20 when a result comes back and
 * 21 when it is null; both messages carry wxPrepayMap.
 */
package com.brinero.jiawu.activity.main;

import android.os.Message;

class QueryCouponRunnable implements Runnable {
	final PaymentActivity activity;

	QueryCouponRunnable(PaymentActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Message message = new Message();
		// balanceInfo is written before the message is sent, so the handler and the later
		// getSales() calls see the new value.
		activity.balanceInfo = activity.cacheStore
				.getStateAndBalance(activity.payAccount.getCustomerName());
		if (activity.balanceInfo != null) {
			message.what = 20;
			message.obj = activity.wxPrepayMap;
		} else {
			message.what = 21;
			message.obj = activity.wxPrepayMap;
		}
		activity.messageHandler.sendMessage(message);
	}
}
