/*
 * Fetches one page of up to five orders for the employee's userGuid and stores it as evaluations.
 * It then signals 0 when the page is null or empty, and 7 otherwise.
 */
package com.brinero.jiawu.activity.service;

class EmployeeListLoader implements Runnable
{
	final ServiceEmployeeDetailActivity activity;
	private final int page;
	
	EmployeeListLoader(ServiceEmployeeDetailActivity context, int page)
	{
		activity = context;
		this.page = page;
	}
	
	@Override
	public void run()
	{
		// This loader passes 1 as the last argument, where the company and coupon loaders pass 0.
		activity.evaluations = activity.callRecordHelper.listOrdersPaged(activity.userGuid, 5, page, 1);
		if (activity.evaluations == null || activity.evaluations.size() == 0)
		{
			activity.handler.sendMessage(activity.handler.obtainMessage(0));
		}
		else
		{
			activity.handler.sendMessage(activity.handler.obtainMessage(7));
		}
	}
}
