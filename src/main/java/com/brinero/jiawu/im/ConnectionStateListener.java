/*
 * Reacts to the XmppManager connection closing by scheduling a one-shot ReconnectTask after
 * reconnectDelay milliseconds, but only while the manager's autoReconnect flag is set. When the
 * close comes from an error whose message contains "conflict", the manager's connection is closed
 * instead and no retry is scheduled.
 */
package com.brinero.jiawu.im;

import android.util.Log;

import java.util.Timer;

import org.jivesoftware.smack.ConnectionListener;

/**
 * 连接状态监听器
 * 
 */
public class ConnectionStateListener implements ConnectionListener {

    // ~ Instance fields
    final XmppManager manager;

    Timer reconnectTimer;

    int reconnectDelay;

    // ~ Constructors
    public ConnectionStateListener(XmppManager mgr) {
	this.manager = mgr;
	// Delay in milliseconds; ReconnectTask reuses it when it reschedules itself.
	this.reconnectDelay = 2000;
    }

    // ~ Methods
    /**
     * 连接关闭
     */
    @Override
    public void connectionClosed() {
	Log.i("XmppManager", "连接关闭");

	if (this.manager.autoReconnect) {
	    // A new Timer is created on each close and kept in reconnectTimer, so a failing
	    // ReconnectTask can schedule its retry on the same timer.
	    reconnectTimer = new Timer();
	    reconnectTimer.schedule(new ReconnectTask(this), reconnectDelay);
	}
    }

    /**
     * 连接错误关闭
     */
    @Override
    public void connectionClosedOnError(Exception e) {
	Log.i("XmppManager", "连接关闭异常");

	// A null message skips the conflict branch and falls through to the normal reconnect check.
	if (e.getMessage() != null && e.getMessage().contains("conflict")) {
	    this.manager.closeConnection();
	} else if (this.manager.autoReconnect) {
	    reconnectTimer = new Timer();
	    reconnectTimer.schedule(new ReconnectTask(this), reconnectDelay);
	}
    }

    /**
     * 连接中... 本方法未使用
     */
    @Override
    public void reconnectingIn(int seconds) {
    }

    /**
     * 重新连接失败 本方法未使用
     */
    @Override
    public void reconnectionFailed(Exception arg0) {
    }

    /**
     * 重新连接成功 本方法未使用
     */
    @Override
    public void reconnectionSuccessful() {
    }

}
