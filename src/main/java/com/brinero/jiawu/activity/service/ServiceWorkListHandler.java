package com.brinero.jiawu.activity.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Delivers load results and count updates to ServiceWorkListActivity.
 */
class ServiceWorkListHandler extends Handler {
	final ServiceWorkListActivity activity;
	/**
	 * Weak, so queued messages don't keep the activity alive. Messages are ignored after
	 * collection.
	 */
	private WeakReference activityRef;

	public ServiceWorkListHandler(ServiceWorkListActivity paramActivity,
			Activity activity) {
		this.activity = paramActivity;
		activityRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		ServiceWorkListActivity theActivity = (ServiceWorkListActivity) activityRef
				.get();
		if (theActivity != null)
			switch (msg.what) {
			// Both outcomes clear the static isFirstLoad flag before the callback gets the tag
			// from arg2.
			case 0:
				ServiceWorkListActivity.isFirstLoad = false;
				theActivity.onLoadSuccess(msg.arg2);
				break;
			case 1:
				ServiceWorkListActivity.isFirstLoad = false;
				theActivity.onLoadFailure(msg.arg2);
				break;
			// Code 513 carries a count in arg1. For example, 12 makes the title workName + "(12)".
			case 513:
				int num = msg.arg1;
				theActivity.titleView.setText(ServiceWorkListActivity.workName + "(" + num + ")");
				break;
			}
	}
};
