/*
 * Main-thread handler for the plan screen that passes each message's what value to showState. The
 * activity is held weakly, so messages that arrive after it has been collected are dropped.
 */
package com.brinero.jiawu.activity.planActivity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class PlanHandler extends Handler {
	private WeakReference activityRef;

	public PlanHandler(Activity activity) {
		activityRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		PlanActivityMainActivity activity = (PlanActivityMainActivity) activityRef
				.get();
		if (activity == null) {
			return;
		}
		activity.showState(msg.what);
	}
}
