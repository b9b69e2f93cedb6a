package com.brinero.jiawu.activity.message;

import com.brinero.jiawu.http.MessageHttp;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.request.MessageManager;

/**
 * Background task that sends a heartbeat (life tips) and polls the system notices, then asks the
 * handler (message 20) to reload the first page one second later.
 */
class SystemMessageLoadTask implements Runnable {
	final MessageSystemActivity activity;

	SystemMessageLoadTask(MessageSystemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new MessageHttp(activity).sendHeartbeat();
		new MessageManager(activity).refresh(new PrefsHelper(activity).getString("userGuid", ""));
		activity.handler.sendMessageDelayed(activity.handler
				.obtainMessage(20),
				1000);
	}

}
