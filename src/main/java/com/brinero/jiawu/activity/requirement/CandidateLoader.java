/*
 * Worker task that looks up the order for the activity's requirement and user and stores it in
 * primaryOrder. It reports the outcome to the activity's handler: what 1 when nothing is found,
 * what 0 when the order exists.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Message;

class CandidateLoader implements Runnable {
    final EmployeeWaitingCandidateActivity activity;

    CandidateLoader(EmployeeWaitingCandidateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.primaryOrder = activity.orderRepository.findRecord(activity.reqGuid, activity.userGuid);
        Message message = null;
        if (activity.primaryOrder == null) {
            message = activity.handler.obtainMessage(1);
        } else {
            message = activity.handler.obtainMessage(0);
            // The order is saved here on the worker thread, before the message is sent.
            activity.cacheOrder(activity.primaryOrder);
        }
        activity.handler.sendMessage(message);
    }
}
