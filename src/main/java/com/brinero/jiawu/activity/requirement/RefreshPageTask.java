/*
 * Fetches the next page of ten on a worker thread, advancing pageNo, and posts 71 one second later
 * whether or not the fetch returned data.
 */
package com.brinero.jiawu.activity.requirement;

class RefreshPageTask implements Runnable {

	final OrderListMainActivity activity;

	RefreshPageTask(OrderListMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.pendingOrders = activity.dataHelper.fetchRequirementsPage(activity.userGuid,
				10, activity.pageNo++, activity.listType);
		activity.handler.sendMessageDelayed(
				activity.handler.obtainMessage(71),
				1000);
	}

}
