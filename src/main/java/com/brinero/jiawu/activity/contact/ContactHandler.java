/*
 * Routes messages posted by the contact background tasks to the contact screen on the handler's
 * thread. It holds the screen only weakly, so a pending message does not keep a finished activity
 * alive.
 */
package com.brinero.jiawu.activity.contact;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 *  管理联系人Handler
 */
class ContactHandler extends Handler {
	private final WeakReference activityRef;        // 持有联系人界面弱引用
	
	public ContactHandler(Activity activity){
		// Any Activity is accepted here, but handleMessage casts it to ContactMainActivity.
		activityRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		ContactMainActivity activity = (ContactMainActivity) activityRef.get();
		// Once the activity has been collected the message is dropped; otherwise only msg.what is
		// passed on.
		if (activity != null) {
			ContactMainActivity.onHandlerMessage(activity, msg.what);
		}
	}

}
