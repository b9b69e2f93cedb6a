/*
 * Fetches payment parameters for the current user and amount, stores them on the recharge activity
 * and reports to its handler: message 10 with the map when it has entries, otherwise message 4
 * after copying the repository's last error into errorMessage.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;
import android.util.Log;

import com.brinero.jiawu.data.user.ConfigRepository;

class RechargeListTask implements Runnable {
    final ManageRechargeActivity activity;

    RechargeListTask(ManageRechargeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        ConfigRepository repo = new ConfigRepository(this.activity);
        this.activity.payParams = repo.queryMap(this.activity.userId, ManageRechargeActivity.amount);
        Message message = new Message();
        if (this.activity.payParams.size() > 0) {
            message.what = 10;
            message.obj = this.activity.payParams;
        } else {
            message.what = 4;
            this.activity.errorMessage = repo.getLastError();
            Log.v("errmsg", this.activity.errorMessage);
        }
        this.activity.handler.sendMessage(message);
    }
}
