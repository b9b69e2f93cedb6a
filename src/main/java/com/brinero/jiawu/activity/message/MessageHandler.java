/*
 * Holds the list screen only weakly, so a message still queued after the screen is gone is
 * dropped; every code other than 31 is ignored.
 */
package com.brinero.jiawu.activity.message;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Applies the conversation list's background results on the UI thread: 31 reloads the rows after a
 * delete or a clear.
 */
class MessageHandler extends Handler {
	private final WeakReference activityRef;

	MessageHandler(MessageMainActivity activity) {
		activityRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		MessageMainActivity activity = (MessageMainActivity) activityRef.get();
		if (activity != null && msg.what == 31) {
			activity.refreshList();
		}
	}
}
