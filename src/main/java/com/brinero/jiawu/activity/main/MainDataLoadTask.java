/*
 * Background job that stores current traffic statistics and the Wi-Fi connection state through
 * RecordCache, then uploads stored crash logs through MessageManager. Every call goes through the
 * static MainActivity.instance, so that field must be set before the task runs.
 */
package com.brinero.jiawu.activity.main;

import com.brinero.jiawu.data.account.RecordCache;
import com.brinero.jiawu.request.MessageManager;
import com.brinero.jiawu.overall.helper.HttpHelper;
import com.brinero.jiawu.overall.helper.TrafficCollector;

class MainDataLoadTask implements Runnable {
    MainDataLoadTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RecordCache recordCache = new RecordCache(
                MainActivity.instance);
        recordCache.saveRecordFlag(TrafficCollector
                .collectTrafficInfo(MainActivity.instance), HttpHelper
                .isWifiConnected(MainActivity.instance));
        new MessageManager(
                MainActivity.instance).uploadCrashLogs();
    }

    final MainActivity activity;
}
