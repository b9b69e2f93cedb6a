/*
 * Adds or removes a company contact depending on mode, then reports the result code and the
 * helper's message to ServiceCompanyDetailActivity.
 */
package com.brinero.jiawu.activity.service;

class CompanyCheckTask implements Runnable
{
	final ServiceCompanyDetailActivity activity;
	private final int mode;
	
	CompanyCheckTask(ServiceCompanyDetailActivity context, int mode)
	{
		activity = context;
		this.mode = mode;
	}
	
	@Override
	public void run()
	{
		int message;
		// Mode 0 adds details as a contact and maps success to 3. Any other mode deletes by
		// companyGuid and maps success to 5. A return of -1 gives -1 in both cases.
		if (mode == 0)
		{
			long ret = activity.companyHelper.addContact(activity.details);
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
			long ret = activity.companyHelper.deleteByUser(activity.companyGuid);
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
		activity.errorMessage = activity.companyHelper.getMessage();
		activity.handler.sendMessage(activity.handler.obtainMessage(message));
	}
}
