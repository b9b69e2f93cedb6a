/*
 * Runs the activity's blocking login() off the UI thread and posts the boolean outcome to its
 * handler: what = 1 for success, what = 0 for failure.
 */
package com.brinero.jiawu.activity.main;

import android.os.Message;

class CompanyLoginCheckTask implements Runnable {
    CompanyLoginCheckTask(CompanyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.login()) {
            Message msg = activity.handler
                    .obtainMessage();
            msg.what = 1;
            activity.handler.sendMessage(msg);
        } else {
            Message msg = activity.handler
                    .obtainMessage();
            msg.what = 0;
            activity.handler.sendMessage(msg);
        }
    }

    final CompanyLoginActivity activity;
}
