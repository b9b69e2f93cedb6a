/*
 * Watches connectivity broadcasts for the private message screen, showing a toast when the network
 * drops or comes back and setting the activity's sendFlag to match.
 */
package com.brinero.jiawu.activity.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Toast;

public class NetworkReceiver extends BroadcastReceiver {
	final MessagePrivateActivity activity;

	public NetworkReceiver(MessagePrivateActivity activity) {
		this.activity = activity;
	}

	/**
	 * Set on a disconnect so that the "connected" toast appears only after a real drop, not on the
	 * first connected broadcast.
	 */
	public boolean wasDisconnected = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// 如果网络状态发生了变化
		if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			// A missing extra counts as connected.
			boolean noConnectivity = intent.getBooleanExtra(
					ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
			if (noConnectivity) {
				wasDisconnected = true;
				Toast.makeText(activity, "网络已经断开", Toast.LENGTH_SHORT).show();
				// sendFlag is true while there is no connection and false once connectivity
				// returns.
				activity.sendFlag = true;
			} else {
				// A connected broadcast with no earlier drop changes sendFlag but shows no toast.
				if (wasDisconnected) {
					Toast.makeText(activity, "网络已经连接", Toast.LENGTH_SHORT).show();
					wasDisconnected = false;
				}
				activity.sendFlag = false;
			}
		}
	}
}
