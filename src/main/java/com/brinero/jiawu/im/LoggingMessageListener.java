/*
 * Default chat message listener that createChat2 attaches when its caller passes none; it only
 * logs that a message arrived and discards the content.
 */
package com.brinero.jiawu.im;

import android.util.Log;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;

/**
 * 消息监听器
 * 
 */
class LoggingMessageListener implements MessageListener {

    // ~ Instance fields
    final XmppManager manager;

    // ~ Constructors
    LoggingMessageListener(XmppManager mgr) {
	this.manager = mgr;
    }

    // ~ Methods
    /**
     * 消息处理
     */
    @Override
    public void processMessage(Chat chat, Message message) {
	Log.d("XmppManager", "processMessage() executed");
    }
}
