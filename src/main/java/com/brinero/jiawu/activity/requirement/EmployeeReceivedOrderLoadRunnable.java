/*
 * Loads the main order for the activity's requirement and company through orderDao.findRecord,
 * keeps it in primaryOrder, and reports code 0 when it is found or code 1 when nothing is found.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Message;

class EmployeeReceivedOrderLoadRunnable implements Runnable {
    final EmployeeReceivedOrderActivity activity;

    EmployeeReceivedOrderLoadRunnable(EmployeeReceivedOrderActivity employeeReceivedOrderActivity) {
        this.activity = employeeReceivedOrderActivity;
    }

    @Override
    public void run() {
        activity.primaryOrder = activity.orderDao.findRecord(activity.requirementGuid, activity.companyGuid);
        Message msg;
        if (activity.primaryOrder == null) {
            msg = activity.handler.obtainMessage(1);
        } else {
            msg = activity.handler.obtainMessage(0);
            // saveOrder runs on this worker thread before code 0 is sent, so it has finished by
            // the time the handler sees the result.
            activity.saveOrder(activity.primaryOrder);
        }
        activity.handler.sendMessage(msg);
    }
}
