/*
 * Routes each message's what code to the transfer activity's showState through a weak reference,
 * so a message that arrives after the activity is gone is ignored.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class TransferMoneyHandler extends Handler
{
	private final WeakReference activityRef;

	public TransferMoneyHandler(Activity activity)
	{
		activityRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message msg)
	{
		ManageUserApplyTransferMoneyActivity transferActivity = (ManageUserApplyTransferMoneyActivity) activityRef.get();
		if(transferActivity != null)
		{
			transferActivity.showState(msg.what);
		}
	}
}
