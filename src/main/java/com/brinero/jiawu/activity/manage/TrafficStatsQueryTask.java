/*
 * Stores a new traffic sample tagged with the current Wi-Fi state, then loads today's totals from
 * RecordCache. It posts those totals as a long array with what 100, and is meant to run off the
 * main thread.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;

import com.brinero.jiawu.data.account.RecordCache;
import com.brinero.jiawu.overall.helper.HttpHelper;
import com.brinero.jiawu.overall.helper.TrafficCollector;

class TrafficStatsQueryTask implements Runnable {
    final TrafficStatsActivity activity;

    TrafficStatsQueryTask(TrafficStatsActivity activity) {
		this.activity = activity;
	}

    public void run() {
        RecordCache cache = new RecordCache(activity);
        // Saving comes first, so the totals loaded next can include the sample just taken.
        cache.saveRecordFlag(TrafficCollector.collectTrafficInfo(activity), HttpHelper.isWifiConnected(activity));
        // A null result is passed on unchanged, and the 100 case then shows "0" in both labels.
        long[] times = cache.loadTimes(activity.todayDate());
        Message msg = activity.handler.obtainMessage();
        msg.what = 100;
        msg.obj = times;
        activity.handler.sendMessage(msg);
    }
}
