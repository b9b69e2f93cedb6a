/*
 * Loads the result of walletService.listUsers for appCode into rechargeWays. It posts 3 to
 * ManageMyPurseActivity's handler when the result is non-null and 4 when it is null.
 */
package com.brinero.jiawu.activity.manage;

/**
 * 加载钱包信息
 */
class LoadPurseInfoTask implements Runnable {


    final ManageMyPurseActivity activity;

    LoadPurseInfoTask(ManageMyPurseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 获取充值方式
        activity.rechargeWays = activity.walletService
                .listUsers(activity.appCode);
        if (activity.rechargeWays != null) {
            activity.handler.sendMessage(activity.handler
                    .obtainMessage(3));
        } else {
            activity.handler.sendMessage(activity.handler
                    .obtainMessage(4));
        }
    }
}
