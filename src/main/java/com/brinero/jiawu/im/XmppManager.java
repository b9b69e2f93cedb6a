/*
 * Singleton that owns the app's single XMPP connection. openConnection builds and connects it;
 * login2 authenticates, announces presence and attaches the message, connection and chat
 * listeners; closeConnection tears it down. Incoming messages pass through SelfMessageFilter and
 * MessageForwarder into handleIncomingMessage, which stores them and raises notifications. Open
 * chats pass through ChatCreatedListener into the handler set by setHandler. The chats map caches
 * Chat objects by bare user name and is cleared on each fresh login. ReconnectTask reads the
 * credentials kept by login2 and the autoReconnect flag when ConnectionStateListener schedules it.
 */
package com.brinero.jiawu.im;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.brinero.jiawu.R;
import com.brinero.jiawu.message.model.UserProfile;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.util.DateUtil;
import com.brinero.jiawu.request.MessageManager;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.provider.PrivacyProvider;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.GroupChatInvitation;
import org.jivesoftware.smackx.PrivateDataManager;
import org.jivesoftware.smackx.bytestreams.socks5.provider.BytestreamsProvider;
import org.jivesoftware.smackx.packet.ChatStateExtension;
import org.jivesoftware.smackx.packet.LastActivity;
import org.jivesoftware.smackx.packet.OfflineMessageInfo;
import org.jivesoftware.smackx.packet.OfflineMessageRequest;
import org.jivesoftware.smackx.packet.SharedGroupsInfo;
import org.jivesoftware.smackx.provider.AdHocCommandDataProvider;
import org.jivesoftware.smackx.provider.DataFormProvider;
import org.jivesoftware.smackx.provider.DelayInformationProvider;
import org.jivesoftware.smackx.provider.DiscoverInfoProvider;
import org.jivesoftware.smackx.provider.DiscoverItemsProvider;
import org.jivesoftware.smackx.provider.MUCAdminProvider;
import org.jivesoftware.smackx.provider.MUCOwnerProvider;
import org.jivesoftware.smackx.provider.MUCUserProvider;
import org.jivesoftware.smackx.provider.MessageEventProvider;
import org.jivesoftware.smackx.provider.MultipleAddressesProvider;
import org.jivesoftware.smackx.provider.RosterExchangeProvider;
import org.jivesoftware.smackx.provider.StreamInitiationProvider;
import org.jivesoftware.smackx.provider.VCardProvider;
import org.jivesoftware.smackx.provider.XHTMLExtensionProvider;
import org.jivesoftware.smackx.search.UserSearch;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * XMPP连接管理器
 * 
 */
public class XmppManager {

    // ~ Static fields/initializers
    private static XmppManager instance = null;
    /**
     * Created anew on every handleIncomingMessage call rather than at construction.
     */
    private PrefsHelper sharedPrefs;

    // ~ Instance fields
    private String serverName = "xmpp.example";
    /**
     * The port and serverName are the second and third ConnectionConfiguration arguments in
     * openConnection.
     */
    private int port = 5222;

    /**
     * Name of the current chat partner set through setCurrentName. Messages from this name skip
     * the notification in handleIncomingMessage and are fully parsed in ChatMessageListener.
     */
    String currentName = null;
    /**
     * The username and password are set only when a login2 attempt gets past the connection and
     * empty-credential checks; ReconnectTask and createChat2 reuse them.
     */
    String username = null;
    String password = null;

    private Context context = null;

    // xmpp connection, chat manager
    XMPPConnection connection = null;

    // 联网状态监听器
    private ConnectionStateListener connectionListener = new ConnectionStateListener(
	    this); // connection state listener

    /**
     * Raw map from bare user name to Chat; createChat2 fills it, and removeChat, login2 callers
     * and ReconnectTask empty it.
     */
    Map chats = new HashMap();

    /**
     * Used to store messages, pass them to deleteMessage and download voice data for incoming
     * messages.
     */
    private MessageManager dbHelper = null;

    /**
     * Handler that ChatMessageListener posts to; it stays null until setHandler is called.
     */
    Handler handler = null;

    /**
     * Starts false, so no reconnect is scheduled until setAutoReconnect(true) is called, for
     * example by NetworkChangeReceiver2 when a network appears.
     */
    boolean autoReconnect = false;

    // ~ Constructors
    private XmppManager(Context context) {
	this.context = context;
	dbHelper = new MessageManager(context);
    }

    /**
     * 获取实例
     */
    public synchronized static XmppManager getInstance(Context context) {
	// Created lazily under the class lock; the context from the first call is kept, and the
	// context passed in later calls is ignored.
	if (instance == null) {
	    instance = new XmppManager(context);
	}

	return instance;
    }

    /**
     * 创建聊天
     */
    public Chat createChat2(String from, MessageListener messageListener) {
	Log.i("XmppManager", "get chat");

	if (getConnection() == null || !getConnection().isConnected()) {
	    openConnection();
	}

	// An unauthenticated connection means a fresh session: the stored credentials log in and all
	// cached chats are dropped, so a new Chat is always made. An authenticated connection is
	// searched for a cached chat keyed by from.
	if (getConnection() != null && !getConnection().isAuthenticated()) {
	    login2(username, password);
	    chats.clear();
	} else {
	    Iterator iterator = chats.keySet().iterator();

	    while (iterator.hasNext()) {
		String user = (String) iterator.next();

		// Keys are compared with equals, and the first cached Chat for the same user is returned
		// unchanged, whatever messageListener was passed.
		if (user.equals(from)) {
		    return (Chat) chats.get(user);
		}
	    }

	}
	Chat newChat = null;
	// A null listener is replaced so that incoming chat messages are at least logged.
	if (messageListener == null) {
	    messageListener = new LoggingMessageListener(this);
	}

	try {
	    // The peer JID is from, then "@", then the connection's service name; "bob" on service
	    // "host" gives "bob@host".
	    newChat = getConnection().getChatManager().createChat(
		    from + "@" + getConnection().getServiceName(), messageListener);

	    chats.put(from, newChat);
	} catch (Exception e) {
	    e.printStackTrace();
	}

	return newChat;
    }

    /**
     * 获取连接
     */
    public XMPPConnection getConnection() {
	// Every read reconnects if needed, so callers may get a new connection object, or null if
	// openConnection failed.
	if (this.connection == null || !this.connection.isConnected()) {
	    openConnection();
	}

	return this.connection;
    }

    public void setHandler(Handler handler) {
	Log.i("XmppManager", "set handler");

	this.handler = handler;
    }

    /**
     * 处理消息(通知栏显示)
     */
    public void handleIncomingMessage(Message packet) {
	Log.i("XmppManager", "to notify");
	// 消息的发送方
	// from
	String fullJid = packet.getFrom();
	// The sender name is the JID prefix before the first underscore; it is used as the
	// notification sender and stored in the occupation field.
	String from = fullJid.substring(0, fullJid.indexOf("_"));

	// 消息的接收方
	String fullJid2 = packet.getTo();
	fullJid2.substring(0, fullJid2.indexOf("_"));

	String body = packet.getBody();
	JSONObject joMessageBody;
	try {
	    // Uses the same key-to-field mapping and defaults as ChatMessageListener, and the
	    // resulting UserProfile is what gets stored.
	    joMessageBody = new JSONObject(body);
	    UserProfile user = new UserProfile();
	    user.setNickname(joMessageBody.optString("a", ""));
	    user.setHometown(joMessageBody.optString("b", ""));
	    user.setAge(joMessageBody.optInt("c", -1));
	    user.setRemark(joMessageBody.optString("d", ""));
	    user.setPhoto(joMessageBody.optString("e", ""));
	    user.setPosition(joMessageBody.optString("f", ""));

	    user.setUsername(joMessageBody.optString("g", ""));
	    user.setSignature(joMessageBody.optString("h", ""));
	    user.setEmail(joMessageBody.optString("i", ""));

	    user.setPoints(1);
	    user.setOccupation(from);
	    String sysDate = DateUtil.formatDate((Date) null, 19);
	    user.setDepartment(sysDate);
	    user.setScore(1);
	    user.setLevel(0);
	    user.setRank(0);

	    // The age field works as a message type code here. A positive value triggers downloadVoice
	    // with the position field before the message is saved.
	    if (user.getAge() > 0) { // 语音消息
		dbHelper.downloadVoice(user.getPosition());
	    }

	    // 保存消息
	    dbHelper.addMessage(user);
	    // Unless the username equals the smallQGuid string resource, the message is passed to
	    // deleteMessage right after addMessage.
	    if (user.getUsername().equals(context.getResources().getString(R.string.smallQGuid))) {

	    } else {
		dbHelper.deleteMessage(user);
	    }
	    sharedPrefs = new PrefsHelper(context, "SETTING_SHAREP");

	    // 是否需要发啊通知状态栏
	    int notityStatus = sharedPrefs.getInt("button_newMes", 1);
	    if (notityStatus != 0 && !from.equals(currentName)) { // 通过检查currentName,防止通知消息已经处于活动状态
		Log.i("XmppManager", "send notify");
		// The notification text depends on the age code: a positive value gives a voice label, -2
		// an image label, and -1 or any other value the position field as text. The hometown field
		// is always the second argument.
		if (user.getAge() > 0) { // 语音消息
		    NotificationHelper.getInstance(context).showMessageNotification(from,
			    user.getHometown(), "[语音消息]");
		} else {
		    switch (user.getAge()) {
		    case -2: // 图片消息
			NotificationHelper.getInstance(context).showMessageNotification(from,
				user.getHometown(), "[图片]");
			break;
		    case -1: // 文字消息
			NotificationHelper.getInstance(context).showMessageNotification(from,
				user.getHometown(), user.getPosition());
			break;
		    default:
			NotificationHelper.getInstance(context).showMessageNotification(from,
				user.getHometown(), user.getPosition());
			break;
		    }
		}

	    }
	} catch (JSONException e) {
	    // A body that is not JSON is printed, and the message is neither stored nor notified.
	    e.printStackTrace();
	}
    }

    /**
     * 注册解析器
     */
    public void registerProviders(ProviderManager pm) {
	// Registers IQ and extension providers on the global ProviderManager. openConnection calls
	// this every time it builds a connection, re-registering the same element and namespace pairs.
	Log.i("XmppManager", "configure");

	// Private Data
	pm.addIQProvider("query", "jabber:iq:private", new PrivateDataManager.PrivateDataIQProvider());

	// Time
	try {
	    // Time and Version providers are loaded by class name, so a missing class skips only that
	    // registration instead of aborting the rest.
	    pm.addIQProvider("query", "jabber:iq:time", Class
		    .forName("org.jivesoftware.smackx.packet.Time"));
	} catch (ClassNotFoundException e) {
	    Log.w("TestClient", "Can't load class for org.jivesoftware.smackx.packet.Time");
	}

	// Roster Exchange
	pm.addExtensionProvider("x", "jabber:x:roster", new RosterExchangeProvider());
	// Message Events
	pm.addExtensionProvider("x", "jabber:x:event", new MessageEventProvider());
	// Chat State
	pm.addExtensionProvider("active", "http://jabber.org/protocol/chatstates",
		new ChatStateExtension.Provider());
	pm.addExtensionProvider("composing", "http://jabber.org/protocol/chatstates",
		new ChatStateExtension.Provider());
	pm.addExtensionProvider("paused", "http://jabber.org/protocol/chatstates",
		new ChatStateExtension.Provider());
	pm.addExtensionProvider("inactive", "http://jabber.org/protocol/chatstates",
		new ChatStateExtension.Provider());
	pm.addExtensionProvider("gone", "http://jabber.org/protocol/chatstates",
		new ChatStateExtension.Provider());
	// XHTML
	pm.addExtensionProvider("html", "http://jabber.org/protocol/xhtml-im",
		new XHTMLExtensionProvider());
	// Group Chat Invitations
	pm.addExtensionProvider("x", "jabber:x:conference", new GroupChatInvitation.Provider());
	// Service Discovery # Items
	pm.addIQProvider("query", "http://jabber.org/protocol/disco#items",
		new DiscoverItemsProvider());
	// Service Discovery # Info
	pm.addIQProvider("query", "http://jabber.org/protocol/disco#info",
		new DiscoverInfoProvider());
	// Data Forms
	pm.addExtensionProvider("x", "jabber:x:data", new DataFormProvider());
	// MUC User
	pm.addExtensionProvider("x", "http://jabber.org/protocol/muc#user", new MUCUserProvider());
	// MUC Admin
	pm.addIQProvider("query", "http://jabber.org/protocol/muc#admin", new MUCAdminProvider());
	// MUC Owner
	pm.addIQProvider("query", "http://jabber.org/protocol/muc#owner", new MUCOwnerProvider());
	// Delayed Delivery
	pm.addExtensionProvider("x", "jabber:x:delay", new DelayInformationProvider());

	// Version
	try {
	    pm.addIQProvider("query", "jabber:iq:version", Class
		    .forName("org.jivesoftware.smackx.packet.Version"));
	} catch (ClassNotFoundException e) {
	    // Version 类不存在时忽略
	}

	// VCard
	pm.addIQProvider("vCard", "vcard-temp", new VCardProvider());
	// Offline Message Requests
	pm.addIQProvider("offline", "http://jabber.org/protocol/offline",
		new OfflineMessageRequest.Provider());
	// Offline Message Indicator
	pm.addExtensionProvider("offline", "http://jabber.org/protocol/offline",
		new OfflineMessageInfo.Provider());
	// Last Activity
	pm.addIQProvider("query", "jabber:iq:last", new LastActivity.Provider());
	// User Search
	pm.addIQProvider("query", "jabber:iq:search", new UserSearch.Provider());
	// SharedGroupsInfo
	pm.addIQProvider("sharedgroup", "http://www.jivesoftware.org/protocol/sharedgroup",
		new SharedGroupsInfo.Provider());

	// Extended Stanza Addressing
	pm.addExtensionProvider("addresses", "http://jabber.org/protocol/address",
		new MultipleAddressesProvider());

	// FileTransfer
	pm.addIQProvider("si", "http://jabber.org/protocol/si", new StreamInitiationProvider());

	pm.addIQProvider("query", "http://jabber.org/protocol/bytestreams", new BytestreamsProvider());

	// Privacy
	pm.addIQProvider("query", "jabber:iq:privacy", new PrivacyProvider());

	// Ad-hoc command data and each of its error elements are registered one element name at a time
	// under the commands namespace.
	pm.addIQProvider("command", "http://jabber.org/protocol/commands",
		new AdHocCommandDataProvider());
	pm
		.addExtensionProvider("malformed-action", "http://jabber.org/protocol/commands",
			new AdHocCommandDataProvider.MalformedActionError());
	pm.addExtensionProvider("bad-locale", "http://jabber.org/protocol/commands",
		new AdHocCommandDataProvider.BadLocaleError());
	pm.addExtensionProvider("bad-payload", "http://jabber.org/protocol/commands",
		new AdHocCommandDataProvider.BadPayloadError());
	pm.addExtensionProvider("bad-sessionid", "http://jabber.org/protocol/commands",
		new AdHocCommandDataProvider.BadSessionIDError());
	pm.addExtensionProvider("session-expired", "http://jabber.org/protocol/commands",
		new AdHocCommandDataProvider.SessionExpiredError());
    }

    /**
     * 设置是否自动重连
     */
    public void setAutoReconnect(boolean autoReconnect) {
	this.autoReconnect = autoReconnect;
    }

    /**
     * 删除聊天
     */
    public boolean removeChat(String who) {
	Log.i("XmppManager", "remove chat");

	// Returns true even when who had no cached chat.
	this.chats.remove(who);

	return true;
    }

    /**
     * 用户登录
     */
    public synchronized boolean login2(String username, String password) {
	Log.i("XmppManager", "login");

	// Returns true without logging in when the connection is already authenticated. Returns false
	// when there is no connection, when credentials are empty, or on an XMPPException.
	boolean result = true;
	try {
	    if (getConnection() == null || !getConnection().isConnected()) {
		result = false;
	    } else if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
		result = false;
	    } else if (!getConnection().isAuthenticated()) {
		Log.i("XmppManager", "username = " + username);

		// Credentials are stored before the login is tried, so ReconnectTask retries them even
		// when this attempt fails.
		this.username = username;
		this.password = password;

		// 登录
		getConnection().login(username, password);

		// 状态
		Presence presence = new Presence(Presence.Type.available);
		getConnection().sendPacket(presence);

		// 添加消息监听器
		PacketFilter selfMessageFilter = new SelfMessageFilter(this);
		// Only messages that SelfMessageFilter accepts reach MessageForwarder, and through it
		// handleIncomingMessage.
		getConnection().addPacketListener(new MessageForwarder(this), selfMessageFilter);

		// 添加联网状态监听器
		getConnection().addConnectionListener(connectionListener);

		// 添加监听器
		getConnection().getChatManager().addChatListener(new ChatCreatedListener(this));
	    }
	} catch (XMPPException ex) {
	    ex.printStackTrace();
	    String res = ex.getMessage();
	    // getMessage is compared with the exact text not-allowed(405); every other error only
	    // yields false.
	    if (res.equals("not-allowed(405)")) {
		System.out.println("哈哈，不准登录哦~！");
	    }
	    result = false;
	}

	return result;
    }

    /**
     * 设置当前聊天对象
     */
    public void setCurrentName(String currentName) {
	Log.i("XmppManager", "set currname = " + currentName);
	this.currentName = currentName;
    }

    /**
     * 创建连接
     */
    public boolean openConnection() {
	Log.i("XmppManager", "open connection");
	try {
	    // A missing, disconnected or unauthenticated connection is replaced by a new
	    // XMPPConnection. A connected, authenticated one is kept and false is returned.
	    if (connection == null || !connection.isConnected() || !connection.isAuthenticated()) {
		ConnectionConfiguration config = new ConnectionConfiguration("im.chatservice.example",
			port, serverName);
		// TLS is required, SASL authentication is enabled and Smack's own reconnection is allowed.
		config.setReconnectionAllowed(true);
		config.setSecurityMode(SecurityMode.required);
		config.setSendPresence(true);
		config.setSASLAuthenticationEnabled(true);
		registerProviders(ProviderManager.getInstance());

		connection = new XMPPConnection(config);
		// connect only opens the stream; login2 must follow to authenticate and attach the
		// listeners.
		connection.connect();

		return true;
	    }
	} catch (XMPPException ex) {
	    ex.printStackTrace();

	    // A failed connect leaves connection null, which getConnection then returns.
	    connection = null;
	}

	return false;
    }

    /**
     * 释放连接
     */
    public void closeConnection() {
	Log.i("XmppManager", "close connection");

	// 释放连接(释放联网状态监听器;释放连接)
	if (connection != null) {
	    // remove connection listener
	    connection.removeConnectionListener(connectionListener);

	    // close connection
	    if (connection.isConnected()) {
		// Sends unavailable presence while disconnecting; connection is set to null only when it
		// was still connected.
		connection.disconnect(new Presence(Presence.Type.unavailable));

		connection = null;
	    }
	}
    }
}
