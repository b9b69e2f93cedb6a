/*
 * Reloads page 1 (ten items) on a worker thread and sets pageNo to 2 so the next incremental load
 * continues after it; it posts 70 with data or 11 when the fetch returns null.
 */
package com.brinero.jiawu.activity.requirement;

class LoadListTask implements Runnable {
	final OrderListMainActivity activity;

	LoadListTask(OrderListMainActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.pendingOrders = activity.dataHelper.fetchRequirementsPage(activity.userGuid,
				10, 1, activity.listType);
		activity.pageNo = 2;
		if (activity.pendingOrders != null && activity.pendingOrders.size() >= 0) {
			// 如果数据拉取成功，通知主线程停止刷新并添加新的订单到缓存中
			activity.handler
					.sendMessage(activity.handler
							.obtainMessage(70));
		} else {
			// 如果没有拉取到新的订单，则通知主线程返回
			activity.handler
					.sendMessage(activity.handler
							.obtainMessage(11));

		}
	}
}
