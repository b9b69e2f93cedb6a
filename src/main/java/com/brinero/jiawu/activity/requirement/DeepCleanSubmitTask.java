/*
 * Fetches the current requirement using the stored copy, saves or updates that copy locally, and
 * sends code 3 on success or code 11 when nothing is returned.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Message;

class DeepCleanSubmitTask implements Runnable {
    final DeepCleanDetailActivity activity;

    DeepCleanSubmitTask(DeepCleanDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = activity.handler.obtainMessage();
        activity.requirement = activity.deepCleanDao
                .fetchRequirement(activity.requirementGuid, activity.userGuid, activity.lastRequirement);

        if (activity.requirement != null) {
            // With no earlier record the fetched requirement is inserted, and otherwise the
            // existing one is updated.
            if (activity.lastRequirement == null)
                activity.deepCleanDao.saveRequirement(activity.requirement);
            else
                activity.deepCleanDao.updateRequirement(activity.requirement);
            // The fetched requirement becomes the stored copy for later loads and closes.
            activity.lastRequirement = activity.requirement;
            message.what = 3;
        } else {
            message.what = 11;
        }
        activity.handler.sendMessage(message);
    }
}
