/*
 * Forwards each message to PersonLoginActivity.handleMessage through a weak reference, so queued
 * messages do not keep the activity reachable; once it is collected, messages are dropped.
 */
package com.brinero.jiawu.activity.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class PersonLoginHandler extends Handler {

	private WeakReference activityRef;

	public PersonLoginHandler(Activity activity) {
		this.activityRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		PersonLoginActivity activity = (PersonLoginActivity) this.activityRef
				.get();
		if (activity != null)
			activity.handleMessage(msg);
	}
}
