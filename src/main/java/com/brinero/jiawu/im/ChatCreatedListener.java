/*
 * Hooks every new Smack chat, whether opened here or by the remote side, to a ChatMessageListener
 * that reaches the shared XmppManager back through this listener.
 */
package com.brinero.jiawu.im;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;

/**
 * 聊天创建监听器
 * 
 */
class ChatCreatedListener implements ChatManagerListener {

    // ~ Instance fields
    final XmppManager manager;

    // ~ Constructors
    ChatCreatedListener(XmppManager mgr) {
	this.manager = mgr;
    }

    // ~ Methods
    /**
     * chat监听器设置，接收到消息的处理
     */
    @Override
    public void chatCreated(Chat chat, boolean locally) {
	chat.addMessageListener(new ChatMessageListener(this));
    }
}
