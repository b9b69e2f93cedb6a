/*
 * Fetches paged payment parameters for the user and amount. When any come back, it copies selected
 * entries into the recharge activity's static fields and then sends message 11 with the map to its
 * handler. An empty result sends message 4 and stores the repository's last error in errorMessage.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;
import android.util.Log;

import com.brinero.jiawu.data.user.ConfigRepository;

class RechargePayParamsTask implements Runnable {
    final ManageRechargeActivity activity;

    RechargePayParamsTask(ManageRechargeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        ConfigRepository repo = new ConfigRepository(this.activity);
        this.activity.payParams = repo.queryMapPaged(this.activity.userId, ManageRechargeActivity.amount);
        Message message = new Message();
        if (this.activity.payParams.size() > 0) {
            // These fields are static, so they outlive this activity instance and are shared by
            // all instances; extraText is reset to empty on every successful fetch.
            ManageRechargeActivity.partnerId = (String) this.activity.payParams.get("partner");
            ManageRechargeActivity.sellerId = (String) this.activity.payParams.get("partner");
            ManageRechargeActivity.signKey = (String) this.activity.payParams.get("privateKey");
            ManageRechargeActivity.outTradeNo = (String) this.activity.payParams.get("outTradeNo");
            ManageRechargeActivity.extraText = "";
            ManageRechargeActivity.notifyUrl = (String) this.activity.payParams.get("notifyUrl");
            message.what = 11;
            message.obj = this.activity.payParams;
        } else {
            message.what = 4;
            this.activity.errorMessage = repo.getLastError();
            Log.v("errmsg", this.activity.errorMessage);
        }
        this.activity.handler.sendMessage(message);
    }
}
