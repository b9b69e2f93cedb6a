/*
 * Posts message code 123 to the list activity's handler from a pool thread.
 */
package com.brinero.jiawu.activity.message;

import android.os.Message;

class MyAllSendTask implements Runnable {
	final MyAllClickListener listener;

	MyAllSendTask(MyAllClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 123;
		this.listener.activity.handler.sendMessage(msg);
	}
}
