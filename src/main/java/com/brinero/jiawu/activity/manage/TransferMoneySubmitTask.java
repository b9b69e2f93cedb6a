/*
 * Submits a transfer using the bank info title and the typed amount, then sends message 4 on
 * success, 6 when the failed call left error code 206, and 5 for any other failure.
 */
package com.brinero.jiawu.activity.manage;

class TransferMoneySubmitTask implements Runnable
{
	final ManageUserApplyTransferMoneyActivity activity;

	TransferMoneySubmitTask(ManageUserApplyTransferMoneyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		// The amount is passed as the raw text of moneyInput; nothing here parses or trims it.
		boolean flag = activity.accountApi.applyMoney(activity.bankInfo.getTitle(),activity.moneyInput.getText().toString());
		if(flag)
		{
			//转出提交成功
			activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(4));
		}else
		{
			//转出提交失败
			if("206".equals(activity.accountApi.getErrorCode()+""))
			{
				activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(6));
			}else
			{
				activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(5));
			}
			
		}
	}
}
