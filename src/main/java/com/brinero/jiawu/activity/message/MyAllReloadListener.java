/*
 * Restarts the list from the first page when a pull-to-refresh completes.
 */
package com.brinero.jiawu.activity.message;

import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.view.OnDoneListener;

class MyAllReloadListener implements OnDoneListener {
	final MyAllListActivity activity;

	MyAllReloadListener(MyAllListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDone() {
		// The end flag is cleared first, so load-more works again after the refresh.
		this.activity.hasReachedEnd = false;
		ThreadPoolManager.getInstance().execute(new MyAllInitTask(
				this.activity));
	}
}
