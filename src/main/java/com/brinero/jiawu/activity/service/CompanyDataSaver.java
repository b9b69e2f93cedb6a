/*
 * Records one login through the company helper for the current user, passing the entered phone,
 * the user's customer name and the company's user guid.
 */
package com.brinero.jiawu.activity.service;

import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.model.OrderRecord;

class CompanyDataSaver implements Runnable
{
	final ServiceCompanyDetailActivity activity;
	
	CompanyDataSaver(ServiceCompanyDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		OrderRecord record = new UserRepository(activity).getCurrentUser();
		
		// Without a current user, nothing is recorded.
		if (record != null)
		{
			String phone = activity.phoneText.getText().toString();
			String userName = record.getCustomerName();
			String guid = activity.details.getUserGuid();
			
			// loadEnabled is cleared after the call, so later runs skip recording until something
			// sets it again.
			if (activity.loadEnabled)
			{
				activity.companyHelper.recordLogin(phone, userName, guid);
				activity.loadEnabled = false;
			}
		}
	}
}
