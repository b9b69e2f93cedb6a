/*
 * Fetches state and balance for the user's customer name through rechargeService into
 * balanceService. It posts 1 to the activity's handler when a result comes back and 2 when it is
 * null.
 */
package com.brinero.jiawu.activity.manage;

/**
 * 加载钱包信息
 */
class LoadPurseTask implements Runnable {


    final ManageMyPurseActivity activity;

    LoadPurseTask(ManageMyPurseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.balanceService = activity.rechargeService.getStateAndBalance(activity.user
                .getCustomerName());
        if (activity.balanceService != null) {
            activity.handler.sendMessage(activity.handler
                    .obtainMessage(1));
        } else {
            activity.handler.sendMessage(activity.handler
                    .obtainMessage(2));
        }
    }
}
