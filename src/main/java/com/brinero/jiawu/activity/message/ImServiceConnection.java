/*
 * Keeps the chat screen's xmppService field in step with the binding; sending code checks that
 * field for null before use.
 */
package com.brinero.jiawu.activity.message;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brinero.jiawu.im.ServiceBinder;

/**
 * Hands the bound chat service to the chat screen, and drops it when the service goes away.
 */
class ImServiceConnection implements ServiceConnection {

	final MessagePrivateActivity activity;

	ImServiceConnection(MessagePrivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The cast requires the bound service's binder to be a ServiceBinder; any other binder
		// throws ClassCastException here.
		activity.xmppService = ((ServiceBinder) service).getService();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.xmppService = null;
	}
}
