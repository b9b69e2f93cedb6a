/*
 * Asks bankService to withdraw the typed amount to the bound card's title. It posts 4 on success,
 * 6 when the error code is 206, and 5 for any other failure.
 */
package com.brinero.jiawu.activity.manage;

/**
 * @ClassName: WithdrawalSubmitTask
 * @Description: TODO(提现请求)
 */
class WithdrawalSubmitTask implements Runnable {
	
    final ManageUserWithdrawalsActivity activity;
	
	WithdrawalSubmitTask(ManageUserWithdrawalsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The amount is passed as the raw text of the input.
		boolean isSuccess = activity.bankService.applyMoney(activity.bankCard.getTitle(), activity.amountInput.getText().toString());
		if (isSuccess) {
			activity.handler.sendMessage(activity.handler.obtainMessage(4));
			return;
		}
		if (activity.bankService.getErrorCode()==206) {
			activity.handler.sendMessage(activity.handler.obtainMessage(6));
		} else {
			activity.handler.sendMessage(activity.handler.obtainMessage(5));
		}
	}
	
	
}
