/*
 * Pays the given order through the Alipay SDK and passes the raw result string back to the
 * recharge activity's handler as message 13, with the string in obj.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayTask implements Runnable {
    final ManageRechargeActivity activity;
    private final String orderInfo;

    AlipayPayTask(ManageRechargeActivity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    public void run() {
        String result = new PayTask(this.activity).pay(this.orderInfo);
        Message message = new Message();
        message.what = 13;
        message.obj = result;
        this.activity.handler.sendMessage(message);
    }
}
