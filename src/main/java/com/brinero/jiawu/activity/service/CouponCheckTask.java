/*
 * Adds or removes a contact through employeeManager depending on mode, then reports the result
 * code and the manager's message to ServiceCompanyCouponDetailActivity.
 */
package com.brinero.jiawu.activity.service;

class CouponCheckTask implements Runnable
{
	final ServiceCompanyCouponDetailActivity activity;
	private final int mode;
	
	CouponCheckTask(ServiceCompanyCouponDetailActivity context, int mode)
	{
		activity = context;
		this.mode = mode;
	}
	
	@Override
	public void run()
	{
		int message;
		// Mode 0 adds intermediary as a contact and maps success to 3. Any other mode deletes by
		// userGuid and maps success to 5. A return of -1 gives -1 in both cases.
		if (mode == 0)
		{
			long ret = activity.employeeManager.addContact(activity.intermediary);
			if (ret != -1L)
			{
				message = 3;
			}
			else
			{
				message = -1;
			}
		}
		else
		{
			long ret = activity.employeeManager.deleteByUser(activity.userGuid);
			if (ret != -1L)
			{
				message = 5;
			}
			else
			{
				message = -1;
			}
		}
		
		// This is set before sending, so the handler can read it when the message arrives.
		activity.errorMessage = activity.employeeManager.getMessage();
		activity.handler.sendMessage(activity.handler.obtainMessage(message));
	}
}
