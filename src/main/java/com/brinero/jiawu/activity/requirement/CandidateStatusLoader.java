/*
 * Worker task that fetches price info for the requirement and user into the activity's priceInfo.
 * It then posts what 4 on success or what 5 when the lookup returns null.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Message;

class CandidateStatusLoader implements Runnable {
    final EmployeeWaitingCandidateActivity activity;

    CandidateStatusLoader(EmployeeWaitingCandidateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.priceInfo = activity.orderRepository.findItemInfo(activity.reqGuid, activity.userGuid);
        Message message;
        if (activity.priceInfo == null) {
            message = activity.handler.obtainMessage(5);
        } else {
            message = activity.handler.obtainMessage(4);
        }
        activity.handler.sendMessage(message);
    }
}
