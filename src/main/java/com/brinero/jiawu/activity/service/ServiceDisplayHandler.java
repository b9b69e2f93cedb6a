/*
 * Dispatches message codes to ServiceDisplayActivity, held through a weak reference. Code 1 shows
 * the detail, 2 the network error, 3 success and 4 the evaluation error.
 */
package com.brinero.jiawu.activity.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ServiceDisplayHandler extends Handler
{
	private final WeakReference activityRef;
	
	public ServiceDisplayHandler(Activity activity)
	{
		activityRef = new WeakReference(activity);
	}
	
	public void handleMessage(Message msg)
	{
		ServiceDisplayActivity activity = (ServiceDisplayActivity) activityRef.get();
		if (activity != null)
		{
			// Any code outside 1 to 4 is ignored.
			switch (msg.what)
			{
			case 1:
				activity.showDetail();
				break;
			case 2:
				activity.showNetError();
				break;
			case 3:
				activity.success();
				break;
			case 4:
				activity.showEvaluateError();
				break;
			}
		}
	}
}
