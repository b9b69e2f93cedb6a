/*
 * Passes each message's what code and payload to ServiceEmployeeDetailActivity.handleResult. The
 * activity is held weakly, so queued messages do not keep it alive.
 */
package com.brinero.jiawu.activity.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class EmployeeDetailHandler extends Handler
{
	private final WeakReference activityRef;
	
	public EmployeeDetailHandler(Activity activity)
	{
		activityRef = new WeakReference(activity);
	}
	
	public void handleMessage(Message message)
	{
		ServiceEmployeeDetailActivity activity = (ServiceEmployeeDetailActivity) activityRef.get();
		// Messages that arrive after the activity was collected are dropped.
		if (activity != null)
		{
			activity.handleResult(message.what, message.obj);
		}
	}
}
