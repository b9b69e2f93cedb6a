/*
 * Before power-off, saves a final traffic snapshot with the Wi-Fi state, then removes stored
 * records by a date key.
 */
package com.brinero.jiawu.im;

import java.util.Date;

import com.brinero.jiawu.data.account.RecordCache;
import com.brinero.jiawu.overall.helper.HttpHelper;
import com.brinero.jiawu.overall.helper.TrafficCollector;
import com.brinero.jiawu.overall.util.DateUtil;

class ShutdownTask implements Runnable {
    final ShutdownReceiver receiver;

    ShutdownTask(ShutdownReceiver r) { this.receiver = r; }

    public void run() {
    	//关机保存流量数据
    	RecordCache recordCache=new RecordCache(receiver.context);
		recordCache.saveRecordFlag(TrafficCollector
				.collectTrafficInfo(receiver.context), HttpHelper
				.isWifiConnected(receiver.context));
		// Passes a null date and format code 10 to DateUtil; the returned string is the key
		// deleteRecord uses, after the save has run.
		String deleteDate=DateUtil.formatDate((Date) null, 10);
		//按日期删除记录
		recordCache.deleteRecord(deleteDate);
    }
}
