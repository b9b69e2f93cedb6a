/*
 * Fetches the "_family" chat for the service's username again and replaces the service's chat
 * field with it, just as FamilyGroupInitRunnable does.
 */
package com.brinero.jiawu.im;

class FamilyGroupRefreshRunnable implements Runnable {

    // ~ Instance fields
    final XmppService service;

    // ~ Constructors
    FamilyGroupRefreshRunnable(XmppService service) {
	this.service = service;
    }

    // ~ Methods
    @Override
    public void run() {
	service.chat = service.getChat(service.username + "_family");

    }

}
