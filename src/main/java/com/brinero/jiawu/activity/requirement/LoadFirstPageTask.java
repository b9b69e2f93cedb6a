/*
 * Worker job that fetches ten requirements for the activity's user and list type into
 * pendingOrders, then posts 31 when the result is non-null or 30 when it is null.
 */
package com.brinero.jiawu.activity.requirement;

class LoadFirstPageTask implements Runnable {

	final OrderListMainActivity activity;

	LoadFirstPageTask(OrderListMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// pageNo++ passes the current page and then advances it, so after a reset to 1 this loads
		// page 1 and leaves pageNo at 2.
		activity.pendingOrders = activity.dataHelper.fetchRequirementsPage(activity.userGuid,
				10, activity.pageNo++, activity.listType);
		if (activity.pendingOrders != null && activity.pendingOrders.size() >= 0) {
			// 数据拉取成功，发送消息通知主线程刷新页面
			activity.handler
					.sendMessage(activity.handler
							.obtainMessage(31));
		} else {
			// 没有拉取到订单，通知主线程更新界面显示
			activity.handler
					.sendMessage(activity.handler
							.obtainMessage(30));
		}

	}

}
