/*
 * Passes each message to MobileAndVerificationActivity.handleMessage through a weak reference, so
 * a queued message does not keep a finished activity alive; once the activity has been collected,
 * messages are dropped.
 */
package com.brinero.jiawu.activity.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Forwards messages to the activity while it is still alive.
 * 
 */
class MobileVerificationHandler extends Handler {
	private WeakReference activityRef;

	public MobileVerificationHandler(Activity activity) {
		activityRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		// The constructor accepts any Activity, but this cast only succeeds for a
		// MobileAndVerificationActivity.
		MobileAndVerificationActivity activity = (MobileAndVerificationActivity) activityRef.get();
		if (activity != null) {
			activity.handleMessage(msg);
		}
	}
}
