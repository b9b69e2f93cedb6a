/*
 * Loads the order's payment configuration into wxPrepayMap; on success it copies the partner,
 * privateKey and notifyUrl entries into PaymentActivity's static fields and posts 25, otherwise it
 * posts 4 with the last error in resultMessage.
 */
package com.brinero.jiawu.activity.main;

import android.os.Message;
import android.util.Log;

import com.brinero.jiawu.data.user.ConfigRepository;

class LoadConfigRunnable implements Runnable {
	final PaymentActivity activity;

	LoadConfigRunnable(PaymentActivity activity) {
		this.activity = activity;
	}

	public void run() {
		ConfigRepository configRepository = new ConfigRepository(activity);
		activity.wxPrepayMap = configRepository.getMap(activity.orderGuid);
		Message message = new Message();
		if (activity.wxPrepayMap.size() <= 0) {
			message.what = 4;
			activity.resultMessage = configRepository.getLastError();
			Log.v("errmsg", activity.resultMessage);
		} else {
			// These static fields are shared by every PaymentActivity instance, so the latest load
			// overwrites them; a missing key leaves a field null, and the casts assume String
			// values.
			PaymentActivity.partnerId = (String) activity.wxPrepayMap
					.get("partner");
			PaymentActivity.sellerId = (String) activity.wxPrepayMap
					.get("partner");
			PaymentActivity.signKey = (String) activity.wxPrepayMap
					.get("privateKey");
			PaymentActivity.payHint = "";
			PaymentActivity.notifyUrl = (String) activity.wxPrepayMap
					.get("notifyUrl");
			message.what = 25;
			message.obj = activity.wxPrepayMap;
		}
		activity.messageHandler.sendMessage(message);
	}
}
