package com.brinero.jiawu.activity.requirement;

import android.os.Message;

/**
 * Confirms the request in the background for the current user; posts 6 on success or 7 on
 * failure.
 */
class EmployeeTaoBaoConfirmRunnable implements Runnable {
    final EmployeeTaoBaoConfirmClickListener clickListener;

    EmployeeTaoBaoConfirmRunnable(EmployeeTaoBaoConfirmClickListener employeeTaoBaoConfirmClickListener) {
        this.clickListener = employeeTaoBaoConfirmClickListener;
    }

    @Override
    public void run() {
        Message msg;
        if (this.clickListener.activity.requestManager.saveSession(this.clickListener.activity.reqGuid, "")) {
            msg = this.clickListener.activity.handler.obtainMessage(6);
        } else {
            msg = this.clickListener.activity.handler.obtainMessage(7);
        }
        this.clickListener.activity.handler.sendMessage(msg);
    }
}
