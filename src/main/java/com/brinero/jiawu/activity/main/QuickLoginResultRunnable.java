/*
 * Calls the quick-login activity's login() through the outer task and posts message 2 to its
 * handler on success, or 3 on failure.
 */
package com.brinero.jiawu.activity.main;

import android.os.Message;

class QuickLoginResultRunnable implements Runnable {

	final QuickLoginRunnable task;

	QuickLoginResultRunnable(QuickLoginRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		Message message = new Message();
		if (task.activity.login()) {
			message.what = 2;
			task.activity.handler.sendMessage(message);
		} else {
			message.what = 3;
			task.activity.handler.sendMessage(message);
		}
	}
}
