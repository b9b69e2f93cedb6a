/*
 * Runnable that asks the activity to load page 1 on whatever thread runs it.
 */
package com.brinero.jiawu.activity.requirement;

class PendingEmployeeLoadTask implements Runnable {

	final PendingEmployeeListActivity activity;

	PendingEmployeeLoadTask(PendingEmployeeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadPage(1);
	}

}
