/*
 * Fetches the bound account for the current user's customer name into bankCard. It posts 1 when
 * the limit reads 200, 3 when it reads 14004, and 2 otherwise.
 */
package com.brinero.jiawu.activity.manage;

/**
 * @ClassName: WithdrawalsFetchTask
 * @Description: TODO(获取绑定账户任务)
 */
class WithdrawalsFetchTask implements Runnable {

	final ManageUserWithdrawalsActivity activity;
	
	WithdrawalsFetchTask(ManageUserWithdrawalsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		System.out.println("开始拿数据了");
		activity.bankCard =  activity.bankService.getUserInfo(activity.userInfo.getCustomerName());
		// The limit is turned into text before comparing, so the check works whatever type
		// getLimit returns.
		if ("200".equals(activity.bankCard.getLimit()+"")) {
			System.out.println("结果1");
			activity.handler.sendMessage(activity.handler.obtainMessage(1));
		} else if ("14004".equals(activity.bankCard.getLimit()+"")){
			System.out.println("结果2");
			activity.handler.sendMessage(activity.handler.obtainMessage(3));
		}else {
			System.out.println("结果3");
			activity.handler.sendMessage(activity.handler.obtainMessage(2));
		}
	}
}
