/*
 * Passes each message's what code to ServiceGiftsActivity.handleResult. The activity is held
 * weakly, so pending messages do not keep it alive.
 */
package com.brinero.jiawu.activity.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class GiftsHandler extends Handler
{
	private final WeakReference activityRef;
	
	public GiftsHandler(Activity activity)
	{
		activityRef = new WeakReference(activity);
	}
	
	public void handleMessage(Message message)
	{
		ServiceGiftsActivity activity = (ServiceGiftsActivity) activityRef.get();
		// Only what is forwarded; any obj on the message is not passed on.
		if (activity != null)
		{
			activity.handleResult(message.what);
		}
	}
}
