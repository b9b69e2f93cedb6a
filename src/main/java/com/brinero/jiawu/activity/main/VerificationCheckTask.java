/*
 * Checks the phone number and verification code through activity.client off the UI thread. On
 * success it posts what = 1; on failure it posts what = 0 with client.getLastError() in obj for
 * VerificationHandler to show.
 */
package com.brinero.jiawu.activity.main;

import android.os.Message;

class VerificationCheckTask implements Runnable {
    VerificationCheckTask(WriteVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = new Message();
        if (activity.client.verifyLogin(activity.phoneNum, activity.verificationCode)) {
            msg.what = 1;
            activity.handler.sendMessage(msg);
        } else {
            msg.what = 0;
            msg.obj = activity.client.getLastError();
            activity.handler.sendMessage(msg);
        }
    }

    final WriteVerificationActivity activity;
}
