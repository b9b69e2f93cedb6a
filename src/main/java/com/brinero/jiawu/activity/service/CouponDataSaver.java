/*
 * Records one login through employeeManager for the current user, passing the entered phone, the
 * user's customer name and the intermediary's user guid.
 */
package com.brinero.jiawu.activity.service;

import com.brinero.jiawu.data.user.UserRepository;
import com.brinero.jiawu.model.OrderRecord;

class CouponDataSaver implements Runnable
{
	final ServiceCompanyCouponDetailActivity activity;
	
	CouponDataSaver(ServiceCompanyCouponDetailActivity activity)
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
			String guid = activity.intermediary.getUserGuid();
			
			// canFollow is cleared after the call, so later runs skip recording until something
			// sets it again.
			if (activity.canFollow)
			{
				activity.employeeManager.recordLogin(phone, userName, guid);
				activity.canFollow = false;
			}
		}
	}
}
