/*
 * Looks up one order by the number given at construction through evaluationService.queryRecord,
 * stores it in altOrderDetail, and posts code 2 to uiHandler when it is found or code 3 when the
 * result is null.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Message;

class EmployeeShortTermDetailRunnable implements Runnable {
    private final String orderNo;
    final EmployeeShortTermActivity activity;

    EmployeeShortTermDetailRunnable(EmployeeShortTermActivity employeeShortTermActivity, String str) {
        this.activity = employeeShortTermActivity;
        this.orderNo = str;
    }

    @Override
    public void run() {
        // The field is set on the worker thread before the message goes out, so the code 2
        // handling can read it.
        this.activity.altOrderDetail = this.activity.evaluationService
                .queryRecord(this.orderNo);
        Message msg;
        if (this.activity.altOrderDetail == null) {
            msg = this.activity.uiHandler.obtainMessage(3);
        } else {
            msg = this.activity.uiHandler.obtainMessage(2);
        }
        this.activity.uiHandler.sendMessage(msg);
    }
}
