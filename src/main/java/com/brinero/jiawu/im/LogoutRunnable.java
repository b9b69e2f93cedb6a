/*
 * Closes the shared XmppManager connection from a runnable, removing its connection listener first
 * so no reconnect follows.
 */
package com.brinero.jiawu.im;

class LogoutRunnable implements Runnable {

    // ~ Instance fields
    final XmppService service;

    // ~ Constructors
    LogoutRunnable(XmppService service) {
	this.service = service;
    }

    // ~ Methods
    @Override
    public void run() {
	// 销毁连接
	XmppManager.getInstance(service.getApplicationContext()).closeConnection();
    }
}
