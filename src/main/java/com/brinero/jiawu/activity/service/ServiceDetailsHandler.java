/*
 * Hides the loading image and then passes each message code to
 * ServiceDetailsActivity.handleResult. The activity is held weakly, so pending messages do not
 * keep it alive.
 */
package com.brinero.jiawu.activity.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

class ServiceDetailsHandler extends Handler
{
	private final WeakReference activityRef;
	
	public ServiceDetailsHandler(Activity activity)
	{
		activityRef = new WeakReference(activity);
	}
	
	public void handleMessage(Message message)
	{
		ServiceDetailsActivity activity = (ServiceDetailsActivity) activityRef.get();
		if (activity != null)
		{
			// The image is hidden for every code, whether the lookup succeeded or failed.
			activity.loadingImage.setVisibility(View.GONE);
			activity.handleResult(message.what);
		}
	}
}
