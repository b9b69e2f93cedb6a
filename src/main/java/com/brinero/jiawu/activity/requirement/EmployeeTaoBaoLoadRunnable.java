/*
 * Loads the main order for reqGuid and userGuid through orderManager.findRecord, keeps it in
 * primaryOrder, and posts code 0 when it is found or code 1 when the result is null.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Message;

class EmployeeTaoBaoLoadRunnable implements Runnable {
    final EmployeeTaoBaoActivity activity;

    EmployeeTaoBaoLoadRunnable(EmployeeTaoBaoActivity employeeTaoBaoActivity) {
        this.activity = employeeTaoBaoActivity;
    }

    @Override
    public void run() {
        activity.primaryOrder = activity.orderManager.findRecord(activity.reqGuid, activity.userGuid);
        Message msg;
        if (activity.primaryOrder == null) {
            msg = activity.handler.obtainMessage(1);
        } else {
            msg = activity.handler.obtainMessage(0);
            // submitOrder runs here on the worker thread and has finished before code 0 reaches
            // the handler.
            activity.submitOrder(activity.primaryOrder);
        }
        activity.handler.sendMessage(msg);
    }
}
