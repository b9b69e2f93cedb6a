/*
 * Fetches a filtered page of service orders and reports success or failure to the list's handler.
 */
package com.brinero.jiawu.activity.service;

import android.os.Message;

import java.util.Map;

class ServiceListLoader implements Runnable {
	private final int requestType;
    final ServiceWorkListActivity activity;
    private final int tag;
    ServiceListLoader(ServiceWorkListActivity activity, int requestType,
			int tag) {
        this.activity=activity;
		this.requestType = requestType;
		this.tag = tag;
	}
	

	@Override
	public void run() {
		// The parameters come from the activity for requestType and are printed to standard output
		// before the request.
		Map buildParams = activity.buildParams(requestType);
		System.out.println("服务列表传给服务端的参数："+buildParams);
		activity.pageWorks = activity.workDao.listOrdersByFilter(buildParams);
		Message msg;
		// Only null counts as failure (code 1). An empty list is a success (code 0).
		if (activity.pageWorks == null) {
			 msg = (activity.handler.obtainMessage(1));
		} else {
			 msg = (activity.handler.obtainMessage(0));
		}
		// The caller's tag goes back in arg2, so the handler can pass it to onLoadSuccess or
		// onLoadFailure.
		msg.arg2 = tag;
		activity.handler.sendMessage(msg);
	}
};
