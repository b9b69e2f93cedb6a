/*
 * Reacts only to "SearchListView" once the screen's adapter exists, and calls refreshList, which
 * reloads rows without going through onResume.
 */
package com.brinero.jiawu.activity.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On "SearchListView", reloads the conversation rows from the database.
 */
class SearchListReceiver extends BroadcastReceiver {

	final MessageMainActivity activity;

	SearchListReceiver(MessageMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("SearchListView".equals(intent.getAction()) && activity.adapter != null) {
			activity.refreshList();
		}
	}
}
