/*
 * Starts loading the next page when the list asks for more, unless the activity has already marked
 * the end of the data.
 */
package com.brinero.jiawu.activity.message;

import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.view.OnActionListener;

class MyAllLoadMoreListener implements OnActionListener {
	final MyAllListActivity activity;

	MyAllLoadMoreListener(MyAllListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		// While hasReachedEnd is true, the action is ignored; MyAllReloadListener clears the flag
		// on refresh.
		if (!this.activity.hasReachedEnd)
			ThreadPoolManager.getInstance().execute(new MyAllReloadTask(
					this.activity));
	}
}
