/*
 * Routes result codes from the list's background tasks to methods of MyAllListActivity on the
 * handler's thread, holding the activity only weakly.
 */
package com.brinero.jiawu.activity.message;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class MyAllHandler extends Handler {
	private final WeakReference activityRef;

	public MyAllHandler(Activity activity) {
		// A weak reference lets the activity be collected while messages are still queued.
		this.activityRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		MyAllListActivity activity = (MyAllListActivity) this.activityRef
				.get();
		// Once the activity is gone, messages are dropped; codes outside 70, 71, 31 and 30 are
		// ignored.
		if (activity != null)
			switch (msg.what) {
			case 70:
				activity.onRefreshDone();
				break;
			case 71:
				activity.onLoadMoreDone();
				break;
			case 31:
				activity.showLoadedItems();
				break;
			case 30:
				activity.showLoadError();
			}
	}
}
