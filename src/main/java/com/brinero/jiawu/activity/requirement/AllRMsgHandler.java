/*
 * Handles messages for an AllRMsgList activity held through a weak reference: what 0 shows its
 * empty view, what 1 makes its adapter redraw, and other codes are ignored.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

class AllRMsgHandler extends Handler {
	/**
	 * 弱引用是为了当外部对象使用停止的时候可以快速将其垃圾回收
	 */
	private final WeakReference activityRef;

	public AllRMsgHandler(Activity activity) {
		activityRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		// The activity passed in must be an AllRMsgList or this cast throws; null here means the
		// activity was collected.
		AllRMsgList theActivity = (AllRMsgList) activityRef.get();
		if (theActivity != null) {
			switch (msg.what) {
			case 0:
				theActivity.emptyView.setVisibility(View.VISIBLE);
				break;
			case 1:
				theActivity.adapter.notifyDataSetChanged();
				break;
			}
		}

	}
}
