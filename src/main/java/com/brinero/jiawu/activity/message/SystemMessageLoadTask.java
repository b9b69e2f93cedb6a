package com.brinero.jiawu.activity.message;

import com.brinero.jiawu.http.MessageHttp;

/**
 * Background task that sends a heartbeat, then asks the handler (message 20) to reload the first
 * page one second later.
 */
class SystemMessageLoadTask implements Runnable {
	final MessageSystemActivity activity;

	SystemMessageLoadTask(MessageSystemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new MessageHttp(activity).sendHeartbeat();
		activity.handler.sendMessageDelayed(activity.handler
				.obtainMessage(20),
				1000);
	}

}
