/*
 * Worker step behind the received-order confirm button. It calls orderDao.checkTag with the
 * activity's requirementGuid, its companyGuid and the flag 1, then reports code 6 to the
 * activity's handler on success or code 7 on failure.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Message;

class EmployeeReceivedOrderConfirmRunnable implements Runnable {
    final EmployeeReceivedOrderConfirmClickListener clickListener;

    EmployeeReceivedOrderConfirmRunnable(EmployeeReceivedOrderConfirmClickListener employeeReceivedOrderConfirmClickListener) {
        this.clickListener = employeeReceivedOrderConfirmClickListener;
    }

    @Override
    public void run() {
        Message msg;
        if (this.clickListener.activity.orderDao.checkTag(this.clickListener.activity.requirementGuid,
                this.clickListener.activity.companyGuid, 1)) {
            msg = this.clickListener.activity.handler.obtainMessage(6);
            // Only on success is the requirement's status set to 4 in recordStore. This happens
            // before the message is sent, so the status is already written by the time code 6 is
            // handled.
            this.clickListener.activity.recordStore.setRequirementStatus(this.clickListener.activity.requirementGuid, 4);
        } else {
            msg = this.clickListener.activity.handler.obtainMessage(7);
        }
        this.clickListener.activity.handler.sendMessage(msg);
    }
}
