/*
 * Loads the entries for the "guid" extra into the activity's shared requirementData, then posts
 * status code 6 if the list is empty or 5 if it holds entries.
 */
package com.brinero.jiawu.activity.main;

import android.os.Message;

class LoadOrderTask implements Runnable {
	final PayZysuccessActivity activity;

	LoadOrderTask(PayZysuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final Message msg = new Message();
		// requirementData is written before the status is posted, so it already holds the new list
		// when the code arrives.
		activity.requirementData = activity.localUserStore.listEntries(activity.getIntent().getStringExtra("guid"));
		if (activity.requirementData.isEmpty()) {
			activity.statusHandler.sendMessage(activity.statusHandler.obtainMessage(6));
			msg.obj = activity.requirementData;
		} else {
			activity.statusHandler.sendMessage(activity.statusHandler.obtainMessage(5));
			msg.obj = activity.requirementData;
		}
	}
}
