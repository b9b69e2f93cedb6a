/*
 * Asks the repository for a pay string built from pendingAmount, the coupon, the typed amount and
 * the balance's sales value, posting 3 with that string or 4 with the last error stored in
 * resultMessage.
 */
package com.brinero.jiawu.activity.main;

import android.os.Message;
import android.util.Log;

import com.brinero.jiawu.data.user.ConfigRepository;
import com.brinero.jiawu.overall.util.CommonUtils;

class BalancePayRunnable implements Runnable {
	final PaymentActivity activity;

	BalancePayRunnable(PaymentActivity activity) {
		this.activity = activity;
	}

	public void run() {
		ConfigRepository configRepository = new ConfigRepository(activity);
		String queryString = configRepository.queryString(
				activity.orderGuid, PaymentActivity.pendingAmount,
				activity.couponGuid,
				activity.payMoneyInput.getText().toString(),
				activity.balanceInfo.getSales());
		Message message = new Message();

		// A blank string is the failure signal here, where the map-returning runnables test the
		// map's size instead.
		if (CommonUtils.isBlank(queryString)) {
			message.what = 4;
			activity.resultMessage = configRepository.getLastError();
			Log.v("errmsg", activity.resultMessage);
		} else {
			message.what = 3;
			message.obj = queryString;
		}
		activity.messageHandler.sendMessage(message);
	}
}
