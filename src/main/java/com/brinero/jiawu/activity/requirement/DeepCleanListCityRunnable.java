/*
 * Fetches the tag list for the city 北京 through the activity's accountService on a worker thread,
 * stores it on the activity as detailItems, and reports the outcome to the activity's handler.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Message;

class DeepCleanListCityRunnable implements Runnable {
    final DeepCleanListActivity activity;

    DeepCleanListCityRunnable(DeepCleanListActivity deepCleanListActivity) {
        this.activity = deepCleanListActivity;
    }

    @Override
    public void run() {
        activity.detailItems = activity.accountService.listTags("北京");
        Message msg = activity.handler.obtainMessage();
        // Only a null result sends code 2; any non-null list, even an empty one, sends code 1.
        if (activity.detailItems != null) {
            msg.what = 1;
        } else {
            msg.what = 2;
        }
        activity.handler.sendMessage(msg);
    }
}
