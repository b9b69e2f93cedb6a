/*
 * Fetches one page of up to five orders for userGuid and stores it as evaluates. It then signals 0
 * when the page is null or empty, and 7 otherwise.
 */
package com.brinero.jiawu.activity.service;

class CouponListLoader implements Runnable
{
	final ServiceCompanyCouponDetailActivity activity;
	private final int page;
	
	CouponListLoader(ServiceCompanyCouponDetailActivity context, int page)
	{
		activity = context;
		this.page = page;
	}
	
	@Override
	public void run()
	{
		// The arguments are the user guid, a page size of 5, the page given to the constructor,
		// and 0.
		activity.evaluates = activity.employeeManager.listOrdersPaged(activity.userGuid, 5, page, 0);
		if (activity.evaluates == null || activity.evaluates.size() == 0)
		{
			activity.handler.sendMessage(activity.handler.obtainMessage(0));
		}
		else
		{
			activity.handler.sendMessage(activity.handler.obtainMessage(7));
		}
	}
}
