/*
 * Timer job that rebuilds the XmppManager session with stored credentials. It drops an
 * authenticated connection, opens a new one and logs in again. While login fails and autoReconnect
 * holds, it reschedules itself on the listener's timer after reconnectDelay. The manager's chat
 * map is emptied afterwards, so createChat2 builds fresh chats.
 */
package com.brinero.jiawu.im;

import android.text.TextUtils;
import android.util.Log;

import java.util.TimerTask;

class ReconnectTask extends TimerTask {

    final ConnectionStateListener listener;

    ReconnectTask(ConnectionStateListener mgr) {
	this.listener = mgr;
    }

    @Override
    public void run() {
	// Nothing happens unless a prior login2 stored both a username and a password.
	if (!TextUtils.isEmpty(listener.manager.username)
		&& !TextUtils.isEmpty(listener.manager.password)) {
	    Log.i("XmppManager", "尝试登录");

	    if (listener.manager.connection != null && listener.manager.connection.isAuthenticated()) {
		this.listener.manager.closeConnection();
	    }
	    this.listener.manager.openConnection();

	    if (this.listener.manager.login2(listener.manager.username, listener.manager.password)) {
		Log.i("XmppManager", "登录成功");
	    } else {
		Log.i("XmppManager", "重新登录");
		if (this.listener.manager.autoReconnect) {
		    // The retry is a new task on the same Timer that ConnectionStateListener created.
		    this.listener.reconnectTimer.schedule(new ReconnectTask(listener),
			    listener.reconnectDelay);
		}
	    }

	    if (!listener.manager.chats.isEmpty()) {
		listener.manager.chats.clear();
	    }
	}
    }

}
