/*
 * Pauses the calling thread for 200 ms and then sends a broadcast with the action
 * "RefreshListView" through the service held by the given ServiceHandler. Interruption of the
 * pause is only printed, and the broadcast is still sent.
 */
package com.brinero.jiawu.im;

import android.content.Intent;

/**
 * A message from a partner other than the current chat: XmppManager.handleIncomingMessage has
 * already stored it and shown the notification, so only the message lists and the unread count
 * are refreshed, after the same short wait as the current-chat case.
 */
class OtherChatMessageRunnable implements Runnable {

    // ~ Instance fields
    final ServiceHandler handler;

    // ~ Constructors
    OtherChatMessageRunnable(ServiceHandler handler) {
	this.handler = handler;
    }

    // ~ Methods
    @Override
    public void run() {
	try {
	    // The sleep blocks whatever thread runs this Runnable, so it must not be run on the main
	    // thread.
	    Thread.sleep(200);
	} catch (InterruptedException e) {
	    e.printStackTrace();
	}

	Intent reinitListView = new Intent();
	// Receivers only react if they register for this exact action string, so a change here must be
	// matched on the receiving side.
	reinitListView.setAction("RefreshListView");
	handler.service.sendBroadcast(reinitListView);
    }
}
