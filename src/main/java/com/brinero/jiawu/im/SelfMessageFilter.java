/*
 * Packet filter for the listener that login2 installs. It passes only Message packets whose sender
 * and recipient differ in the part before "@", so a message a user sends to themself never reaches
 * MessageForwarder. Every packet is logged in full, together with its XML length.
 */
package com.brinero.jiawu.im;

import android.util.Log;

import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

/**
 * 自身消息过滤器
 * 
 */
class SelfMessageFilter implements PacketFilter {

    // ~ Instance fields
    final XmppManager manager;

    // ~ Constructors
    SelfMessageFilter(XmppManager mgr) {
	this.manager = mgr;
    }

    // ~ Methods
    /**
     * 自身消息过滤（过滤本人发给本人的消息）
     */
    @Override
    public boolean accept(Packet packet) {
	Log.i("XmppManager", "accept = " + packet.toXML());
	Log.i("XmppManager", "XML长度 =  " + packet.toXML().length());

	// Non-message packets are rejected, which lets MessageForwarder cast without checking.
	if (!(packet instanceof Message)) {
	    return false;
	}
	Message message = (Message) packet;

	// from
	String fullJid = message.getFrom();
	// A message from the server itself has no user part, and the forwarder reads one.
	if (fullJid.indexOf("@") < 0) {
	    return false;
	}
	String jid = fullJid.substring(0, fullJid.indexOf("@"));

	// to
	String fullJid2 = message.getTo();
	String jid2 = fullJid2.substring(0, fullJid2.indexOf("@"));

	// For example, from "a@h/x" to "a@h/y" gives equal user parts, so the message is dropped.
	return !jid2.equals(jid);
    }
}
