/*
 * Stores in the service's chat field the Chat that getChat returns for the service's username plus
 * "_family".
 */
package com.brinero.jiawu.im;

class FamilyGroupInitRunnable implements Runnable {

    final XmppService service;

    FamilyGroupInitRunnable(XmppService service) {
	this.service = service;
    }

    @Override
    public void run() {
	service.chat = service.getChat(service.username + "_family");

    }

}
