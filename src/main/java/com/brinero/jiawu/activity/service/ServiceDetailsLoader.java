/*
 * Looks up the service detail by serviceGuid and stores it on ServiceDetailsActivity. It then
 * sends 1 when the detail is found, or 0 when the lookup returns null.
 */
package com.brinero.jiawu.activity.service;

import android.os.Message;

class ServiceDetailsLoader implements Runnable
{
	final ServiceDetailsActivity activity;
	
	ServiceDetailsLoader(ServiceDetailsActivity context)
	{
		activity = context;
	}
	
	@Override
	public void run()
	{
		Message msg = new Message();
		activity.serviceDetail = activity.detailApi.findOrderOrNull(activity.serviceGuid);
		if (activity.serviceDetail == null)
		{
			msg.what = 0;
		}
		else
		{
			msg.what = 1;
		}
		activity.handler.sendMessage(msg);
	}
}
