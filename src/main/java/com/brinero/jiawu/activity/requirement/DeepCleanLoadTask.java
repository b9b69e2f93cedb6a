/*
 * Reads the stored requirement record for requirementGuid off the main thread and then sends code
 * 2, which makes the handler call reloadRequirement.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Message;

class DeepCleanLoadTask implements Runnable {
    final DeepCleanDetailActivity activity;

    DeepCleanLoadTask(DeepCleanDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // lastRequirement is set before the message is sent, so the handler's reload sees the
        // record, which may be null.
        activity.lastRequirement = activity.deepCleanDao
                .queryRecord(activity.requirementGuid);
        Message message = activity.handler.obtainMessage();
        message.what = 2;
        activity.handler.sendMessage(message);
    }
}
