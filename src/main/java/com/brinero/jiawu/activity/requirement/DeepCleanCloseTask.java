/*
 * Closes the requirement through deepCleanDao off the main thread and reports to
 * DeepCleanDetailHandler with code 8 on success or code 9 on failure.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Message;

class DeepCleanCloseTask implements Runnable {
    final DeepCleanDetailActivity activity;

    DeepCleanCloseTask(DeepCleanDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = activity.handler.obtainMessage();
        if (activity.deepCleanDao.closeReq(
                activity.requirementGuid, activity.userGuid)) {
            // On success, the local copy is marked with the value 4 and stored, so it matches
            // reqStatus.
            activity.lastRequirement.setMinAge(4);
            activity.deepCleanDao.updateWithoutAsk(activity.lastRequirement);
            activity.reqStatus = 4;
            message.what = 8;
        } else {
            message.what = 9;
            // The failure message is saved before the message is sent, so the handler's toast can
            // read it.
            activity.emptyText = activity.deepCleanDao.getMessage();
        }
        activity.handler.sendMessage(message);
    }
}
