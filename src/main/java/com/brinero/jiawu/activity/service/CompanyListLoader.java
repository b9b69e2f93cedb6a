/*
 * Fetches one page of up to five orders for the company and stores it on the activity. It then
 * signals 0 when the page is null or empty, and 7 otherwise.
 */
package com.brinero.jiawu.activity.service;

class CompanyListLoader implements Runnable
{
	final ServiceCompanyDetailActivity activity;
	private final int page;
	
	CompanyListLoader(ServiceCompanyDetailActivity context, int page)
	{
		activity = context;
		this.page = page;
	}
	
	@Override
	public void run()
	{
		// The arguments are the company guid, a page size of 5, the page given to the constructor,
		// and 0.
		activity.evaluations = activity.companyHelper.listOrdersPaged(activity.companyGuid, 5, page, 0);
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
