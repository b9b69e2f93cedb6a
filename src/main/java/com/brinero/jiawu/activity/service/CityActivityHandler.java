/*
 * Forwards each message it receives to a ServiceCityActivity, reaching the activity only through a
 * weak reference.
 */
package com.brinero.jiawu.activity.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class CityActivityHandler extends Handler
{
	private WeakReference activityRef;
	
	public CityActivityHandler(Activity activity)
	{
		activityRef = new WeakReference(activity);
	}
	
	public void handleMessage(Message message)
	{
		// This is null once the activity has been collected, and the message is then dropped.
		ServiceCityActivity activity = (ServiceCityActivity) activityRef.get();
		if (activity != null)
			activity.handleMessage(message);
	}
}
