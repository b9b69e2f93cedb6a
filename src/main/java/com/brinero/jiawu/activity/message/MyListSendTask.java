/*
 * Posts message code 123 to MyListActivity's handler from the pool thread.
 */
package com.brinero.jiawu.activity.message;

import android.os.Message;

class MyListSendTask implements Runnable {
	final MyListClickListener listener;

	MyListSendTask(MyListClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 123;
		this.listener.activity.handler.sendMessage(msg);
	}
}
