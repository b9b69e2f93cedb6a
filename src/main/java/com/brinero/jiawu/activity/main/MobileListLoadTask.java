/*
 * Fetches the work list through pushHelper off the UI thread and passes a non-null result back to
 * saveWorks; a null result skips the save.
 */
package com.brinero.jiawu.activity.main;

import java.util.List;

class MobileListLoadTask implements Runnable {
    MobileListLoadTask(MobileAndVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List messageList = activity.pushHelper.getAllWorks();
        if (messageList != null)
            activity.pushHelper.saveWorks(messageList);
    }

    final MobileAndVerificationActivity activity;
}
