/*
 * Forwards each message to the handler held by MessagePrivateActivity, keeping the activity only
 * through a weak reference.
 */
package com.brinero.jiawu.activity.message;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class PrivateMessageHandler extends Handler {
	private final WeakReference activityRef;

	public PrivateMessageHandler(Activity activity) {
		// The weak reference keeps queued messages from holding the activity in memory.
		activityRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		MessagePrivateActivity activity = (MessagePrivateActivity) activityRef
				.get();
		// When the activity has been collected, the message is silently dropped.
		if (activity != null) {
			activity.handler.handleMessage(msg);
		}
	}
}
