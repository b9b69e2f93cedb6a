/*
 * Handler for the XmppService that ChatMessageListener posts to. Message 0 forwards the parsed
 * UserProfile to the service's messenger as what 73 and broadcasts a "RefreshListView" action.
 * Message 10 starts an OtherChatMessageRunnable thread, and other codes are ignored.
 */
package com.brinero.jiawu.im;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

class ServiceHandler extends Handler {

    // ~ Instance fields
    final XmppService service;

    // ~ Constructors
    ServiceHandler(XmppService service) {
	this.service = service;
    }

    // ~ Methods
    @Override
    public void handleMessage(Message msg) {
	super.handleMessage(msg);
	switch (msg.what) {
	case 0:
	    try {
		// The 200 ms pause runs on the handler's own thread before forwarding.
		Thread.sleep(200);
	    } catch (InterruptedException e) {
		e.printStackTrace();
	    }

	    Message msg2 = new Message();
	    msg2.what = 73;

	    msg2.obj = msg.obj;
	    // If the messenger throws a RemoteException, the broadcast below is skipped as well; with
	    // a null messenger, only the broadcast is sent.
	    try {
		if (this.service.messenger != null) {
		    this.service.messenger.send(msg2);
		}

		Intent reinitListView = new Intent();

		reinitListView.setAction("RefreshListView");

		service.sendBroadcast(reinitListView);
	    } catch (RemoteException re) {
		re.printStackTrace();
	    }

	    break;
	case 10:

	    new Thread(new OtherChatMessageRunnable(this)).start();

	    break;
	}
    }
}
