/*
 * Runs off the main thread after boot, saving the collected traffic info together with whether
 * Wi-Fi is connected through RecordCache, using the context the receiver stored.
 */
package com.brinero.jiawu.im;

import com.brinero.jiawu.data.account.RecordCache;
import com.brinero.jiawu.overall.helper.HttpHelper;
import com.brinero.jiawu.overall.helper.TrafficCollector;

class BootTask implements Runnable {
    final BootReceiver receiver;

    BootTask(BootReceiver r) { this.receiver = r; }

    public void run() {
    	//启动保存流量数据
    	RecordCache recordCache=new RecordCache(receiver.context);
		recordCache.saveRecordFlag(TrafficCollector
				.collectTrafficInfo(receiver.context), HttpHelper
				.isWifiConnected(receiver.context));
    }
}
