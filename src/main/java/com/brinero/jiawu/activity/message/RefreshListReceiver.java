/*
 * Holds the message list screen and reacts only to the "RefreshListView" action, ignoring any
 * other intent delivered to it.
 */
package com.brinero.jiawu.activity.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On "RefreshListView", calls onResume directly to reload the conversations and the header
 * summaries without a lifecycle change.
 */
class RefreshListReceiver extends BroadcastReceiver {

	final MessageMainActivity activity;

	RefreshListReceiver(MessageMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Without a stored user the list is never built, so there is nothing to reload.
		if ("RefreshListView".equals(intent.getAction()) && activity.adapter != null) {
			// Whatever onResume does is applied again here, even while the screen is already
			// resumed.
			activity.onResume();
		}
	}
}
