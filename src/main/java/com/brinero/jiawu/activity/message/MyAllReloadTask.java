/*
 * Fetches the next page for load-more and tells the handler one second later, whatever the result.
 */
package com.brinero.jiawu.activity.message;

class MyAllReloadTask implements Runnable {
	final MyAllListActivity activity;

	MyAllReloadTask(MyAllListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.pendingItems = this.activity.dataSource.fetchRequirements(
				this.activity.userGuid, this.activity.pageSize,
				this.activity.pageIndex);
		// pageIndex advances only on a non-null result, so a failed page is asked for again next
		// time.
		if (this.activity.pendingItems != null) {
			this.activity.pageIndex++;
		}
		// Code 71 maps to onLoadMoreDone in MyAllHandler; the one-second delay applies on success
		// and failure alike.
		this.activity.handler.sendMessageDelayed(
				this.activity.handler.obtainMessage(71), 1000L);
	}
}
