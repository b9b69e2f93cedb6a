/*
 * Queues MyListDelayedLoadRunnable when the list asks for more, unless hasReachedEnd is set.
 */
package com.brinero.jiawu.activity.message;

import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.view.OnActionListener;

class MyListLoadMoreListener implements OnActionListener {
	final MyListActivity activity;

	MyListLoadMoreListener(MyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		// No load is queued once the end flag is set; MyListReloadListener resets it.
		if (!this.activity.hasReachedEnd)
			ThreadPoolManager.getInstance().execute(
					new MyListDelayedLoadRunnable(this.activity));
	}
}
