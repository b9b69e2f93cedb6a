/*
 * Listens for Android connectivity broadcasts and mirrors them into the service's connected flag
 * and the XmppManager autoReconnect flag. When a network becomes available, it also records
 * traffic and Wi-Fi state through RecordCache, as the contact runnables do.
 */
package com.brinero.jiawu.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.brinero.jiawu.overall.helper.HttpHelper;
import com.brinero.jiawu.overall.helper.TrafficCollector;
import com.brinero.jiawu.data.account.RecordCache;

/**
 * 联网状态改变消息接收者
 *
 */
public class NetworkChangeReceiver2 extends BroadcastReceiver {

	// ~ Instance fields
	final XmppService service;

	// ~ Constructors
	public NetworkChangeReceiver2(XmppService service) {
		this.service = service;
	}

	// ~ Methods
	/**
	 * 处理联网状态改变消息
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other action is ignored, and a missing EXTRA_NO_CONNECTIVITY extra counts as
		// connected.
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			boolean isNoConnnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);

			if (isNoConnnectivity) {
				this.service.connected = false;

				// Turning autoReconnect off stops ConnectionStateListener from scheduling retries
				// while there is no network.
				XmppManager.getInstance(service.getApplicationContext()).setAutoReconnect(false);
			} else {
				XmppManager.getInstance(service.getApplicationContext()).setAutoReconnect(true);

				this.service.connected = true;

				new RecordCache(service).saveRecordFlag(TrafficCollector.collectTrafficInfo(service), HttpHelper.isWifiConnected(service));

			}
		}
	}

}
