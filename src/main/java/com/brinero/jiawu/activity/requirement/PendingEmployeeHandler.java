/*
 * Passes each message's what and obj to PendingEmployeeListActivity.handleLoadResult on the
 * handler's thread, and drops messages once the weakly held activity is gone; it must be built
 * with that activity type.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class PendingEmployeeHandler extends Handler {
	
	private final WeakReference activityRef;

	public PendingEmployeeHandler(Activity activity) {
		this.activityRef = new WeakReference(activity);
	}
	
	public void handleMessage(Message message) {
		PendingEmployeeListActivity activity = (PendingEmployeeListActivity) activityRef.get();
		if (activity != null) {
			activity.handleLoadResult(message.what, message.obj);
		}
	}
}
