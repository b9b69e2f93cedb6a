/*
 * Builds prepay parameters for the amount left after balance, storing the map on the activity and
 * posting 10 with it, or posting 4 after saving the repository's last error.
 */
package com.brinero.jiawu.activity.main;

import android.os.Message;
import android.util.Log;

import com.brinero.jiawu.data.user.ConfigRepository;

class BalanceOrderListRunnable implements Runnable {
	final PaymentActivity activity;

	BalanceOrderListRunnable(PaymentActivity activity) {
		this.activity = activity;
	}

	public void run() {
		ConfigRepository configRepository = new ConfigRepository(activity);

		// The result replaces activity.wxPrepayMap, which the handler and later runnables read; an
		// empty map is the failure signal.
		activity.wxPrepayMap = configRepository.queryMapFiltered(activity.orderGuid,
				PaymentActivity.pendingAmount, activity.couponGuid,
				activity.payMoneyInput.getText().toString(),
				activity.balanceInfo.getSales());
		Message message = new Message();
		if (activity.wxPrepayMap.size() <= 0) {
			message.what = 4;
			// resultMessage is set before sendMessage so the handler sees the error when it
			// handles code 4.
			activity.resultMessage = configRepository.getLastError();
			Log.v("errmsg", activity.resultMessage);
		} else {
			message.what = 10;
			message.obj = activity.wxPrepayMap;
		}
		activity.messageHandler.sendMessage(message);
	}
}
