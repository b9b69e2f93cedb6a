/*
 * Fetches the tag list for the city 上海 through the activity's helper on a worker thread, stores it
 * on the activity as priceList, and posts the outcome to the activity's handler.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.Message;

class DeepCleanListShCityRunnable implements Runnable {
    final DeepCleanListActivitySH activity;

    DeepCleanListShCityRunnable(DeepCleanListActivitySH deepCleanListActivitySH) {
        this.activity = deepCleanListActivitySH;
    }

    @Override
    public void run() {
        activity.priceList = activity.helper.listTags("上海");
        Message msg = activity.handler.obtainMessage();
        // Only a null result sends code 2; any non-null list, including an empty one, sends code
        // 1.
        if (activity.priceList != null) {
            msg.what = 1;
        } else {
            msg.what = 2;
        }
        activity.handler.sendMessage(msg);
    }
}
