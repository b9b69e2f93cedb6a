/*
 * Loads the main order for the activity's reqGuid and currentCity through offlineStore.findRecord,
 * keeps it in employeeOrder, and posts code 0 when it is found or code 1 when the result is null.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Message;

class EmployeeTradingLoadRunnable implements Runnable {
    final EmployeeTradingActivity activity;

    EmployeeTradingLoadRunnable(EmployeeTradingActivity employeeTradingActivity) {
        this.activity = employeeTradingActivity;
    }

    @Override
    public void run() {
        activity.employeeOrder = activity.offlineStore.findRecord(activity.reqGuid, activity.currentCity);
        Message msg;
        if (activity.employeeOrder == null) {
            msg = activity.handler.obtainMessage(1);
        } else {
            msg = activity.handler.obtainMessage(0);
            // saveOrder runs on this worker thread and completes before code 0 is sent.
            activity.saveOrder(activity.employeeOrder);
        }
        activity.handler.sendMessage(msg);
    }
}
