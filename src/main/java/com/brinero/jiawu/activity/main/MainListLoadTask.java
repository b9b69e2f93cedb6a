/*
 * Fetches the work list through contactManager off the UI thread. A non-null result is passed to
 * saveWorks and published in the static Apps.receivedMessages; null leaves both untouched.
 */
package com.brinero.jiawu.activity.main;

import com.brinero.jiawu.overall.conf.Apps;

import java.util.List;

class MainListLoadTask implements Runnable {
    MainListLoadTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        List messageList = activity.contactManager
                .getAllWorks();
        if (messageList != null) {
            activity.contactManager.saveWorks(messageList);
            Apps.receivedMessages = messageList;
        }
    }

    final MainActivity activity;
}
