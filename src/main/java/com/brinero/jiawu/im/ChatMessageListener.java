/*
 * Turns each chat message into an android.os.Message for the XmppManager handler. When the
 * sender's name prefix matches the manager's currentName, the JSON body is parsed into a
 * UserProfile and posted with what 0. Any other sender gets an empty message with what 10. The
 * handler is reached through the ChatCreatedListener that created this listener.
 */
package com.brinero.jiawu.im;

import java.util.Date;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONException;
import org.json.JSONObject;

import com.brinero.jiawu.message.model.UserProfile;
import com.brinero.jiawu.overall.util.DateUtil;

class ChatMessageListener implements MessageListener {

    // ~ Instance fields
    final ChatCreatedListener chatCreatedListener;

    // ~ Constructors
    ChatMessageListener(ChatCreatedListener listener) {
	this.chatCreatedListener = listener;
    }

    // ~ Methods
    /**
     * 处理新消息，进行聊天展示
     */
    @Override
    public void processMessage(Chat chat, Message message) {
	// 消息的发送方
	String fullJid = message.getFrom();
	// The sender name is the part of the JID before the first underscore, so "bob_x@host/res"
	// gives "bob"; it is compared with currentName below.
	String from = fullJid.substring(0, fullJid.indexOf("_"));

	// 消息的接收方
	String fullJid2 = message.getTo();
	fullJid2.substring(0, fullJid2.indexOf("_"));

	// The comparison ignores case; only the name set through setCurrentName gets the fully parsed
	// message.
	if (from.equalsIgnoreCase(this.chatCreatedListener.manager.currentName)) {
	    // 解析JSON数据
	    String body = message.getBody();
	    JSONObject joMessageBody;
	    try {
		// A body that is not valid JSON goes to the catch below, and then no handler message is
		// sent at all.
		joMessageBody = new JSONObject(body);
		UserProfile user = new UserProfile();
		user.setNickname(joMessageBody.optString("a", ""));
		user.setHometown(joMessageBody.optString("b", ""));
		// Missing string keys default to an empty string and a missing "c" to -1, so an absent
		// field never throws.
		user.setAge(joMessageBody.optInt("c", -1));
		user.setRemark(joMessageBody.optString("d", ""));
		user.setPhoto(joMessageBody.optString("e", ""));
		user.setPosition(joMessageBody.optString("f", ""));
		user.setEmail(joMessageBody.optString("i", ""));
		android.os.Message msg = new android.os.Message();
		msg.what = 0;
		user.setUsername(joMessageBody.optString("g", ""));
		user.setSignature(joMessageBody.optString("h", ""));
		user.setPoints(1);
		user.setOccupation(from);
		// The DateUtil string built from a null date and format 19 is stored in the department
		// field, the same as in handleIncomingMessage.
		String sysDate = DateUtil.formatDate((Date) null, 19);
		user.setDepartment(sysDate);
		user.setScore(1);
		user.setLevel(0);
		user.setRank(0);

		msg.obj = user;
		this.chatCreatedListener.manager.handler.sendMessage(msg);
	    } catch (JSONException e) {
		e.printStackTrace();
	    }
	} else {
	    android.os.Message msg = new android.os.Message();
	    // Message 10 carries no payload; ServiceHandler answers it by starting a new thread.
	    msg.what = 10;
	    this.chatCreatedListener.manager.handler.sendMessage(msg);
	}
    }
}
