/*
 * Worker step behind the short-term confirm button. It calls evaluationService.markChecked with
 * the activity's reqGuid and userGuid, then posts code 6 to uiHandler when the call returns true
 * and code 7 otherwise. Nothing is stored on the activity here.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Message;

class EmployeeShortTermConfirmRunnable implements Runnable {
    final EmployeeShortTermConfirmClickListener clickListener;

    EmployeeShortTermConfirmRunnable(EmployeeShortTermConfirmClickListener employeeShortTermConfirmClickListener) {
        this.clickListener = employeeShortTermConfirmClickListener;
    }

    @Override
    public void run() {
        Message msg;
        // A false result from markChecked lands on message 7, the same as any other failure.
        if (this.clickListener.activity.evaluationService.markChecked(this.clickListener.activity.reqGuid,
                this.clickListener.activity.userGuid)) {
            msg = this.clickListener.activity.uiHandler.obtainMessage(6);
        } else {
            msg = this.clickListener.activity.uiHandler.obtainMessage(7);
        }
        // The message is obtained from uiHandler itself, so sendMessage delivers it to that
        // handler's thread.
        this.clickListener.activity.uiHandler.sendMessage(msg);
    }
}
