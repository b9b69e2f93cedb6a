/*
 * Receiver for connectivity broadcasts that shows a toast on every broadcast finding no network,
 * and shows a reconnect toast only on the first available-network broadcast after such a loss.
 */
package com.brinero.jiawu.overall.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.brinero.jiawu.overall.helper.HttpHelper;
import com.brinero.jiawu.overall.util.ToastUtil;

/**
 * 主界面的联网状态监听:断网时提示,断网后恢复连接时再提示
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

	/**
	 * Held per receiver instance, so a newly registered receiver starts out assuming a connection
	 * and stays silent on its first available-network broadcast.
	 */
	private boolean disconnected = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			return;
		}
		// Every broadcast without a network shows the toast again, even when a loss was already
		// reported.
		if (!HttpHelper.isNetworkAvailable(context)) {
			disconnected = true;
			ToastUtil.show(context, "当前网络不可用");
		} else if (disconnected) {
			disconnected = false;
			ToastUtil.show(context, "网络已经连接");
		}
	}
}
