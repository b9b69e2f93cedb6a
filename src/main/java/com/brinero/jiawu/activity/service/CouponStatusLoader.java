/*
 * Saves a consult for userGuid through employeeManager, choosing the second argument from
 * followState. It then sends the result code and the manager's message to the handler.
 */
package com.brinero.jiawu.activity.service;

class CouponStatusLoader implements Runnable
{
	final ServiceCompanyCouponDetailActivity activity;
	
	CouponStatusLoader(ServiceCompanyCouponDetailActivity activity)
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
			ret = activity.employeeManager.saveConsult(activity.userGuid, 0);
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
			
			ret = activity.employeeManager.saveConsult(activity.userGuid, 1);
			if (ret == 1L)
			{
				message = 4;
			}
			else
			{
				message = -2;
			}
		}
		
		activity.errorMessage = activity.employeeManager.getMessage();
		activity.handler.sendMessage(activity.handler.obtainMessage(message));
	}
}
