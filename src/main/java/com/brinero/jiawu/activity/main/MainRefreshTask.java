/*
 * Background job that stores current traffic statistics and the Wi-Fi connection state through
 * RecordCache, the same first step as MainDataLoadTask but without the crash-log upload. It reads
 * the static MainActivity.instance, which must be set before it runs.
 */
package com.brinero.jiawu.activity.main;

import com.brinero.jiawu.data.account.RecordCache;
import com.brinero.jiawu.overall.helper.HttpHelper;
import com.brinero.jiawu.overall.helper.TrafficCollector;

class MainRefreshTask implements Runnable {
    MainRefreshTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RecordCache recordCache = new RecordCache(
                MainActivity.instance);
        recordCache.saveRecordFlag(TrafficCollector
                .collectTrafficInfo(MainActivity.instance), HttpHelper
                .isWifiConnected(MainActivity.instance));
    }

    final MainActivity activity;
}
