/*
 * Looks up one order by the number given at construction through offlineStore.queryRecord, stores
 * it as candidateOrder, and posts code 2 when it is found or code 3 when the result is null.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Message;

class EmployeeTradingDetailRunnable implements Runnable {
    private final String orderNo;
    final EmployeeTradingActivity activity;

    EmployeeTradingDetailRunnable(EmployeeTradingActivity employeeTradingActivity, String str) {
        this.activity = employeeTradingActivity;
        this.orderNo = str;
    }

    @Override
    public void run() {
        // The field is set before the message is sent, so the code 2 handling can read it.
        this.activity.candidateOrder = this.activity.offlineStore.queryRecord(this.orderNo);
        Message msg;
        if (this.activity.candidateOrder == null) {
            msg = this.activity.handler.obtainMessage(3);
        } else {
            msg = this.activity.handler.obtainMessage(2);
        }
        this.activity.handler.sendMessage(msg);
    }
}
