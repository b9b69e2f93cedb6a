/*
 * Binder that gives bound clients, through getService, the XmppService it was built with.
 */
package com.brinero.jiawu.im;

import android.os.Binder;

public class ServiceBinder extends Binder {

    // ~ Instance fields
    final XmppService service;

    // ~ Constructors
    public ServiceBinder(XmppService service) {
	this.service = service;
    }

    // ~ Methods
    public XmppService getService() {
	return service;
    }
}
