/*
 * Loads the main order for reqGuid and userGuid through evaluationService.findRecord, keeps it in
 * orderDetail, and posts code 0 to uiHandler when it is found or code 1 when the result is null.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Message;

class EmployeeShortTermLoadRunnable implements Runnable {
    final EmployeeShortTermActivity activity;

    EmployeeShortTermLoadRunnable(EmployeeShortTermActivity employeeShortTermActivity) {
        this.activity = employeeShortTermActivity;
    }

    @Override
    public void run() {
        activity.orderDetail = activity.evaluationService.findRecord(activity.reqGuid, activity.userGuid);
        Message msg;
        if (activity.orderDetail == null) {
            msg = activity.uiHandler.obtainMessage(1);
        } else {
            msg = activity.uiHandler.obtainMessage(0);
            // requestGrab runs on this worker thread and finishes before code 0 is sent.
            activity.requestGrab(activity.orderDetail);
        }
        activity.uiHandler.sendMessage(msg);
    }
}
