/*
 * Fetches the user's bank info into the transfer activity and picks a message for its handler from
 * getLimit: 1 for 200, 3 for 14004, and 2 for anything else.
 */
package com.brinero.jiawu.activity.manage;

import com.brinero.jiawu.overall.conf.Apps;

class TransferMoneyCheckTask implements Runnable
{
	final ManageUserApplyTransferMoneyActivity activity;

	TransferMoneyCheckTask(ManageUserApplyTransferMoneyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		System.out.println("开始拿数据了");
		activity.bankInfo = activity.accountApi.getUserInfo(Apps.avatarUrl);
		// The value is appended to an empty string, so it is compared as text whatever type
		// getLimit returns.
		if("200".equals(activity.bankInfo.getLimit()+""))
		{
			System.out.println("结果1");
			activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(1));
		}else if("14004".equals(activity.bankInfo.getLimit()+""))
		{
			System.out.println("结果2");
			activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(3));
		}else 
		{
			System.out.println("结果3");
			activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(2));
		}
	}
}
