/*
 * Looks up the consult by guid and stores it as serviceInfo. It sends 1 when the consult is found,
 * or 2 when the result is null; the handler maps these to showDetail and showNetError.
 */
package com.brinero.jiawu.activity.service;

import android.os.Message;

class ServiceDisplayLoader implements Runnable
{
	final ServiceDisplayActivity activity;
	
	ServiceDisplayLoader(ServiceDisplayActivity context)
	{
		activity = context;
	}
	
	@Override
	public void run()
	{
		activity.serviceInfo = activity.displayApi.findConsult(activity.guid);
		Message msg = new Message();
		if (activity.serviceInfo != null)
		{
			msg.what = 1;
		}
		else
		{
			msg.what = 2;
		}
		activity.handler.sendMessage(msg);
	}
}
