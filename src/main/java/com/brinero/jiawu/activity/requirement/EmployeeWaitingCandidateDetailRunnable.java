/*
 * Looks up one order by the number given at construction through orderRepository.queryRecord,
 * stores it as the activity's secondaryOrder, and posts code 2 when it is found or code 3 when the
 * lookup returns null.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Message;

class EmployeeWaitingCandidateDetailRunnable implements Runnable {
    private final String orderNo;
    final EmployeeWaitingCandidateActivity activity;

    EmployeeWaitingCandidateDetailRunnable(EmployeeWaitingCandidateActivity employeeWaitingCandidateActivity, String str) {
        this.activity = employeeWaitingCandidateActivity;
        this.orderNo = str;
    }

    @Override
    public void run() {
        // The field is assigned on the worker thread before the message is sent, so the handler
        // for code 2 can use it.
        this.activity.secondaryOrder = this.activity.orderRepository.queryRecord(this.orderNo);
        Message msg;
        if (this.activity.secondaryOrder == null) {
            msg = this.activity.handler.obtainMessage(3);
        } else {
            msg = this.activity.handler.obtainMessage(2);
        }
        this.activity.handler.sendMessage(msg);
    }
}
