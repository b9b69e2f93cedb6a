/*
 * Reads the saved search texts for the current customer and hands them to the activity's handler
 * as message 257. SearchHandler then appends them to historyList; the list is not touched here.
 */
package com.brinero.jiawu.activity.service;

import android.os.Message;
import android.util.Log;

import java.util.List;

class LoadHistoryTask implements Runnable {

    final SearchHistoryActivity activity;

    LoadHistoryTask(final SearchHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final List<String> temp = this.activity.searchHelper.querySearchContent(this.activity.historyStore.getCustomerName());
        Log.i("SearchHistoryActivty", temp.size() + " " + temp.toString());
        final Message message = this.activity.handler.obtainMessage();
        message.what = 257;
        message.obj = temp;
        this.activity.handler.sendMessage(message);
    }
}
