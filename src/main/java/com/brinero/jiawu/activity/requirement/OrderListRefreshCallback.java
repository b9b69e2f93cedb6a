/*
 * Action callback that queues RefreshPageTask on the shared pool to load the next page, and does
 * nothing once the activity's noMoreData flag is set.
 */
package com.brinero.jiawu.activity.requirement;

import com.brinero.jiawu.overall.helper.ThreadPoolManager;
import com.brinero.jiawu.overall.view.OnActionListener;

class OrderListRefreshCallback implements OnActionListener {

	final OrderListMainActivity activity;

	OrderListRefreshCallback(OrderListMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		if (!activity.noMoreData) {
			// 当没有更多数据可以供刷新的时候，直接让其返回
			ThreadPoolManager
					.getInstance()
					.execute(new RefreshPageTask(activity));
		}

	}

}
