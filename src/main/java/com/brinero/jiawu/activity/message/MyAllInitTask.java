/*
 * Loads the first page of the list into the activity's pendingItems and signals the handler when
 * done.
 */
package com.brinero.jiawu.activity.message;

class MyAllInitTask implements Runnable {
	final MyAllListActivity activity;

	MyAllInitTask(MyAllListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Page 1 is fixed here, so after this pageIndex 2 is the next page to load.
		this.activity.pendingItems = this.activity.dataSource.fetchRequirements(
				this.activity.userGuid, this.activity.pageSize, 1);
		this.activity.pageIndex = 2;
		// Code 70 maps to onRefreshDone in MyAllHandler.
		this.activity.handler.sendMessage(this.activity.handler.obtainMessage(70));
	}
}
