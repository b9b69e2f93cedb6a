package com.brinero.jiawu.activity.service;

import android.os.Message;

import java.util.Map;

/**
 * Fetches a page of nearby members and reports the outcome to the surroundings handler.
 */
class SurroundingsLoader implements Runnable {
	private final int requestType;
    final SurroundingsActivity activity;
    private final int tag;
    SurroundingsLoader(SurroundingsActivity activity, int requestType,
			int tag) {
        this.activity=activity;
		this.requestType = requestType;
		this.tag = tag;
	}
	

	@Override
	public void run() {
		// Builds the filter for requestType and prints it to standard output before calling
		// listOrdersCheck.
		Map buildParams = activity.buildParams(requestType);
		System.out.println("服务列表传给服务端的参数："+buildParams);
		activity.newItems = activity.orderService.listOrdersCheck(buildParams);

		Message msg;
		// Unlike the service list loader, an empty list also counts as failure and sends code 1.
		// Only a non-empty list sends 0.
		if (activity.newItems == null || activity.newItems.size() == 0) {
			 msg = (activity.handler.obtainMessage(1));
		} else {
			 msg = (activity.handler.obtainMessage(0));
		}
		// The tag rides in arg2 for onPageLoaded or onPageFailed.
		msg.arg2 = tag;
		activity.handler.sendMessage(msg);
	}
};
