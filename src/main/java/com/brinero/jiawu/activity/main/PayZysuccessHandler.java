/*
 * Hands only msg.what to the activity's showStatus through a weak reference; message payloads are
 * ignored, and messages that arrive after the activity is collected are dropped.
 */
package com.brinero.jiawu.activity.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class PayZysuccessHandler extends Handler {
	private final WeakReference activityRef;

	public PayZysuccessHandler(Activity activity) {
		activityRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		final PayZysuccessActivity activity = (PayZysuccessActivity) activityRef.get();
		if (activity != null) {
			activity.showStatus(msg.what);
		}
	}

}
