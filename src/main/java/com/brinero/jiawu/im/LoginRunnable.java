/*
 * Hands the service's handler to the shared XmppManager and then opens its connection. No login
 * happens here; login2 is a separate step.
 */
package com.brinero.jiawu.im;

class LoginRunnable implements Runnable {

    // ~ Instance fields
    final XmppService service;

    // ~ Constructors
    LoginRunnable(XmppService service) {
	this.service = service;
    }

    // ~ Methods
    @Override
    public void run() {
	XmppManager.getInstance(service.getApplicationContext()).setHandler(service.handler);

	// 连接
	XmppManager.getInstance(service.getApplicationContext()).openConnection();
    }

}
