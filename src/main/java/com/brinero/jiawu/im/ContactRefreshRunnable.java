/*
 * Saves a RecordCache record flag built from the TrafficCollector reading for the service and from
 * whether HttpHelper reports a Wi-Fi connection.
 */
package com.brinero.jiawu.im;

import com.brinero.jiawu.overall.helper.HttpHelper;
import com.brinero.jiawu.overall.helper.TrafficCollector;
import com.brinero.jiawu.data.account.RecordCache;

class ContactRefreshRunnable implements Runnable {

    final XmppService service;

    ContactRefreshRunnable(XmppService service) {
	this.service = service;
    }

    @Override
    public void run() {
	new RecordCache(service).saveRecordFlag(TrafficCollector.collectTrafficInfo(service),
		HttpHelper.isWifiConnected(service));

    }
}
