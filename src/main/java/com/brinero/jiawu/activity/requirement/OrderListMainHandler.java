/*
 * Delivers worker results to OrderListMainActivity while it is still reachable: 30 and 31 come
 * from LoadFirstPageTask, 70 and 11 from LoadListTask, and 71 from RefreshPageTask; any other code
 * is ignored.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 订单列表中的消息处理器，不会造成内容泄露 <br />
 * 
 * 
 */
class OrderListMainHandler extends Handler {

	private final WeakReference activityRef;

	public OrderListMainHandler(Activity activity) {
		activityRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		// The handler must be built with an OrderListMainActivity, or this cast throws.
		OrderListMainActivity theActivity = (OrderListMainActivity) activityRef
				.get();
		if (theActivity != null) {
			switch (msg.what) {
			case 30:
				theActivity.showEmptyState();
				break;
			case 31:
				theActivity.applyPendingOrders();
				break;
			case 70:
				theActivity.applyPendingOrdersAndFinish();
				break;
			case 11:
				theActivity.showEmptyStateWithToast();
				break;
			case 71:
				theActivity.onLoadMoreResult();
				break;
			}
		}
	}
}
