/*
 * Passes messages on to PersonQuickLoginActivity.dispatchMessage through a weak reference, so
 * queued messages do not hold the activity; once it is collected, messages are silently dropped.
 */
package com.brinero.jiawu.activity.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class PersonQuickLoginHandler extends Handler {

	private WeakReference activityRef;

	public PersonQuickLoginHandler(Activity activity) {
		this.activityRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		PersonQuickLoginActivity activity = (PersonQuickLoginActivity) this.activityRef
				.get();
		if (activity != null)
			activity.dispatchMessage(msg);
	}
}
