/*
 * On message code 1, tells the activity's adapter to redraw the list. Other codes are ignored, as
 * are messages that arrive after the activity is collected.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 需求列表视图更新句柄
 */
class RequirementListHandler extends Handler {
	/**
	 * A weak reference keeps the handler's queue from holding the activity alive.
	 */
	private final WeakReference activityRef;

    public RequirementListHandler(Activity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        RequirementListActivitiy activity = (RequirementListActivitiy) activityRef.get();
        if (activity != null) {
            switch (msg.what) {
                case 1:
                    activity.adapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
