/*
 * On refresh completion, clears the end flag and queues MyListInitRunnable to reload the list.
 */
package com.brinero.jiawu.activity.message;

import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.view.OnDoneListener;

class MyListReloadListener implements OnDoneListener {
	final MyListActivity activity;

	MyListReloadListener(MyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDone() {
		// Reset before queueing, so later load-more requests are accepted.
		this.activity.hasReachedEnd = false;
		ThreadPoolManager.getInstance().execute(
				new MyListInitRunnable(this.activity));
	}
}
