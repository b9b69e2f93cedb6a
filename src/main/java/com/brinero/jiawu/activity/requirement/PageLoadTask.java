/*
 * Runnable that asks the scroll listener's activity to load the given page number on whatever
 * thread runs it.
 */
package com.brinero.jiawu.activity.requirement;

class PageLoadTask implements Runnable {
	final PendingEmployeeScrollListener listener;

	private final int page;

	PageLoadTask(PendingEmployeeScrollListener listener, int page) {
		this.listener = listener;
		this.page = page;
	}

	@Override
	public void run() {
		listener.activity.loadPage(page);
	}

}
