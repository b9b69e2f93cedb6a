/*
 * Loads the first page of up to five evaluations for the displayed service's order id. It sends 3
 * when any exist, or 4 when the result is null or empty.
 */
package com.brinero.jiawu.activity.service;

class ServiceDisplayListLoader implements Runnable
{
	final ServiceDisplayActivity activity;
	
	ServiceDisplayListLoader(ServiceDisplayActivity context)
	{
		activity = context;
	}
	
	@Override
	public void run()
	{
		// serviceInfo must already be set, as ServiceDisplayLoader does after a successful lookup.
		activity.evaluations = activity.evaluateApi.listOrders(activity.serviceInfo.getOrderId(), 5, 1);
		if (activity.evaluations != null && activity.evaluations.size() != 0)
		{
			activity.handler.sendEmptyMessage(3);
		}
		else
		{
			activity.handler.sendEmptyMessage(4);
		}
	}
}
