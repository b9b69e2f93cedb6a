/*
 * Fetches the page at pageIndex and reports success (31) or failure (30) to the handler.
 */
package com.brinero.jiawu.activity.message;

class MyAllLoadTask implements Runnable {
	final MyAllListActivity activity;

	MyAllLoadTask(MyAllListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Post-increment: the current page is requested and pageIndex moves on even if the fetch
		// returns null.
		this.activity.pendingItems = this.activity.dataSource.fetchRequirements(
				this.activity.userGuid, this.activity.pageSize,
				this.activity.pageIndex++);
		// size() is never negative, so only a null result sends 30.
		if ((this.activity.pendingItems != null)
				&& (this.activity.pendingItems.size() >= 0))
			this.activity.handler.sendMessage(this.activity.handler.obtainMessage(31));
		else
			this.activity.handler.sendMessage(this.activity.handler.obtainMessage(30));
	}
}
