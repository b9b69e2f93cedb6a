/*
 * Looks up one order by the number given at construction through orderManager.queryRecord, stores
 * it as secondaryOrder, and posts code 2 when it is found or code 3 when the lookup returns null.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Message;

class EmployeeTaoBaoDetailRunnable implements Runnable {
    private final String orderNo;
    final EmployeeTaoBaoActivity activity;

    EmployeeTaoBaoDetailRunnable(EmployeeTaoBaoActivity employeeTaoBaoActivity, String str) {
        this.activity = employeeTaoBaoActivity;
        this.orderNo = str;
    }

    @Override
    public void run() {
        // The field is written before the message is sent, so the code 2 handling can read it.
        this.activity.secondaryOrder = this.activity.orderManager.queryRecord(this.orderNo);
        Message msg;
        if (this.activity.secondaryOrder == null) {
            msg = this.activity.handler.obtainMessage(3);
        } else {
            msg = this.activity.handler.obtainMessage(2);
        }
        this.activity.handler.sendMessage(msg);
    }
}
