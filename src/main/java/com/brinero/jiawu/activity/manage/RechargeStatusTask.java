/*
 * Reads a status string for the user and amount and sends it to the recharge activity's handler as
 * message 3 when it is not blank; a blank result sends message 4 and records the repository's last
 * error in errorMessage.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;
import android.util.Log;

import com.brinero.jiawu.data.user.ConfigRepository;
import com.brinero.jiawu.overall.util.CommonUtils;

class RechargeStatusTask implements Runnable {
    final ManageRechargeActivity activity;

    RechargeStatusTask(ManageRechargeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        ConfigRepository repo = new ConfigRepository(this.activity);
        String status = repo.getString(this.activity.userId, ManageRechargeActivity.amount);
        Message message = new Message();
        if (!CommonUtils.isBlank(status)) {
            message.what = 3;
            message.obj = status;
        } else {
            message.what = 4;
            this.activity.errorMessage = repo.getLastError();
            Log.v("errmsg", this.activity.errorMessage);
        }
        this.activity.handler.sendMessage(message);
    }
}
