/*
 * Packet listener that login2 registers behind SelfMessageFilter. It casts each packet to Message,
 * which that filter guarantees, and hands it to handleIncomingMessage.
 */
package com.brinero.jiawu.im;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

/**
 * 消息转发器
 * 
 */
class MessageForwarder implements PacketListener {

    // ~ Instance fields
    final XmppManager manager;

    // ~ Constructors
    MessageForwarder(XmppManager mgr) {
	this.manager = mgr;
    }

    // ~ Methods
    /**
     * 包转发
     */
    @Override
    public void processPacket(Packet packet) {
	manager.handleIncomingMessage((Message) packet);
    }
}
