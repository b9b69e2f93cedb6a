/*
 * Deletes the message at the activity's selectedPosition through the data source and reports the
 * outcome to the activity's handler.
 */
package com.brinero.jiawu.activity.message;

import android.os.Message;

import com.brinero.jiawu.message.model.UserProfile;

class DeleteItemTask implements Runnable {
	final DeleteItemListener listener;

	DeleteItemTask(DeleteItemListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		Message msg = new Message();
		// The key passed to deleteMessageByGuid is the item's getNickname() value; success sends
		// 31, which SystemMessageHandler turns into removing that position from the list, and
		// failure sends 30.
		if (listener.adapter.activity.dataSource
				.deleteMessageByGuid(((UserProfile) listener.adapter.activity.messages
						.get(listener.adapter.activity.selectedPosition))
						.getNickname())) {
			msg.what = 31;
		} else {
			msg.what = 30;
		}
		listener.adapter.activity.handler.sendMessage(msg);
	}
}
