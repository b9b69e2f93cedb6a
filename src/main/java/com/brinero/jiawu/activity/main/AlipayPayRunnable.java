/*
 * Runs the Alipay SDK payment for a prepared pay string and posts the SDK's result string to the
 * activity's handler with what set to 13.
 */
package com.brinero.jiawu.activity.main;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayRunnable implements Runnable {
	final PaymentActivity activity;
	private final String payInfo;

	AlipayPayRunnable(PaymentActivity activity,
			String payInfo) {
		this.activity = activity;
		this.payInfo = payInfo;
	}

	public void run() {
		PayTask payTask = new PayTask(activity);
		// pay() blocks until the Alipay flow returns, so run() should not execute on the main
		// thread.
		String str = payTask.pay(payInfo);
		Message message = new Message();
		message.what = 13;
		message.obj = str;
		activity.messageHandler.sendMessage(message);
	}
}
