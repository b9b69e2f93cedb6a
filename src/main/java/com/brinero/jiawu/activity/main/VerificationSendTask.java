/*
 * Background call that passes the phone number and the current time to client.updateUser. The time
 * is formatted by DateUtil.formatDate with format code 19.
 */
package com.brinero.jiawu.activity.main;

import com.brinero.jiawu.overall.util.DateUtil;

import java.util.Date;

class VerificationSendTask implements Runnable {
    VerificationSendTask(WriteVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String nowTime = DateUtil.formatDate(new Date(),
                19);
        activity.client.updateUser(activity.phoneNum, nowTime);
    }

    final WriteVerificationActivity activity;
}
