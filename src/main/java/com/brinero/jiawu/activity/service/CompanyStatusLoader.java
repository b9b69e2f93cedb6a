/*
 * Saves a consult for the company, choosing the second argument from followState. It then sends
 * the result code and the helper's message to the activity's handler.
 */
package com.brinero.jiawu.activity.service;

class CompanyStatusLoader implements Runnable
{
	final ServiceCompanyDetailActivity activity;
	
	CompanyStatusLoader(ServiceCompanyDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		int message;
		
		// followState 0 passes 0 and maps success to 2. Any other state passes 1 and maps success
		// to 4. Only a return of exactly 1 counts as success; anything else gives -2.
		if (activity.followState == 0)
		{
			long ret;
			ret = activity.companyHelper.saveConsult(activity.companyGuid, 0);
			if (ret == 1L)
			{
				message = 2;
			}
			else
			{
				message = -2;
			}
		}
		else
		{
			long ret;
			
			ret = activity.companyHelper.saveConsult(activity.companyGuid, 1);
			if (ret == 1L)
			{
				message = 4;
			}
			else
			{
				message = -2;
			}
		}
		
		activity.errorMessage = activity.companyHelper.getMessage();
		activity.handler.sendMessage(activity.handler.obtainMessage(message));
	}
}
