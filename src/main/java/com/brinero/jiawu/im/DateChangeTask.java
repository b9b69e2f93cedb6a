/*
 * Records a traffic snapshot when the date changes: collects traffic info and the Wi-Fi state from
 * the receiver's stored context and saves both through a new RecordCache.
 */
package com.brinero.jiawu.im;

import com.brinero.jiawu.data.account.RecordCache;
import com.brinero.jiawu.overall.helper.HttpHelper;
import com.brinero.jiawu.overall.helper.TrafficCollector;

class DateChangeTask implements Runnable {
    final DateChangeReceiver receiver;

    DateChangeTask(DateChangeReceiver r) { this.receiver = r; }

    public void run() {
    	//保存流量数据
    	RecordCache recordCache=new RecordCache(receiver.context);
		recordCache.saveRecordFlag(TrafficCollector
				.collectTrafficInfo(receiver.context), HttpHelper
				.isWifiConnected(receiver.context));
    }
}
