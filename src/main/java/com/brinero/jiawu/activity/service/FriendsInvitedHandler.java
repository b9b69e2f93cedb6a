/*
 * Passes each message's what code and payload to ServiceFriendsInvitedActivity.handleResult. The
 * activity is held weakly, so pending messages do not keep it alive.
 */
package com.brinero.jiawu.activity.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class FriendsInvitedHandler extends Handler
{
	private final WeakReference activityRef;
	
	public FriendsInvitedHandler(Activity context)
	{
		activityRef = new WeakReference(context);
	}
	
	public void handleMessage(Message message)
	{
		ServiceFriendsInvitedActivity activity = (ServiceFriendsInvitedActivity) activityRef.get();
		// Messages that arrive after the activity was collected are dropped.
		if (activity != null)
		{
			activity.handleResult(message.what, message.obj);
		}
	}
}
