/*
 * Background service for the chat connection: on create it starts a contact sync, registers for
 * connectivity changes and queues login on the shared pool, and on destroy it queues a contact
 * refresh and logout. Binding supplies the caller's names and messenger and starts family-group
 * setup; unbinding clears them and drops the chat. sendMessage refreshes the family group, then
 * sends a profile as JSON over the current chat.
 */
package com.brinero.jiawu.im;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.util.Log;

import com.brinero.jiawu.message.model.UserProfile;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONException;
import org.json.JSONObject;

public class XmppService extends Service {

	// NetworkChange
	private BroadcastReceiver connectivityReceiver;
	
	public ServiceBinder binder = new ServiceBinder(this);
	Messenger messenger = null;
	Chat chat = null;
	String username = null;
	
	private String myName = null;
	private String myRealName = null;
	private boolean active = false;
	boolean connected = false;
	
	//dispatch messages
	Handler handler = new ServiceHandler(this);
	
	static {
		try {
			// Class.forName initializes the named class, so its static setup runs once when this
			// service class loads; a failure is only logged.
			Class.forName("org.jivesoftware.smack.ReconnectionManager");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public Chat getChat(String user) {
		Log.i("ReceiveService", "get Chat");
		// Delegates to the XmppManager singleton, passing no message listener.
		return XmppManager.getInstance(XmppService.this).createChat2(user, (MessageListener) null);
	}
	
	public void initXmpp() {
		Log.i("ReceiveService", "init xmpp");
		ThreadPoolManager.getInstance().execute(new LoginRunnable(this));
	}

	public boolean sendMessage(UserProfile profile) {
		Log.i("ReceiveService", "send message");
		boolean sent = false;
		// When not connected nothing is sent and false is returned.
		if (connected) {
			//刷新家庭群名单
			Thread familyGroupRefreshThread = new Thread(new FamilyGroupRefreshRunnable(this));
			familyGroupRefreshThread.start();
			try {
				// Joining blocks the caller until the refresh runnable completes, so the message
				// goes out only afterwards; an interrupt is logged and sending continues.
				familyGroupRefreshThread.join();
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			
			try {
				//发送消息
				Message msg = new Message();
				msg.setType(Message.Type.chat);
				msg.setFrom(this.myName + "_family@xmpp.example");
				// Both addresses are a user name plus the _family suffix and domain; the recipient
				// name comes from the profile's occupation.
				msg.setTo(profile.getOccupation() + "_family@xmpp.example");
				msg.setBody(buildMessageJson(profile));
				chat.sendMessage(msg);
				// Set only when sendMessage returns without throwing; an XMPPException leaves
				// false.
				sent = true;
			} catch (XMPPException e) {
				e.printStackTrace();
			}
		}
		return sent;
	}
	
	public String buildMessageJson(UserProfile profile){
		JSONObject mEggJson = new JSONObject();
		try {
			mEggJson.put("a", profile.getNickname());//nickname
			// Key b carries this service's real name from the bind extras, not a profile field.
			mEggJson.put("b", myRealName);
			mEggJson.put("c", profile.getAge()); //age
			mEggJson.put("d", profile.getRemark());//remark
			mEggJson.put("e", profile.getPhoto());//photo url 
			mEggJson.put("f", profile.getPosition());
			mEggJson.put("g", profile.getUsername());//local name
			mEggJson.put("h", profile.getSignature());//签名
			mEggJson.put("i", profile.getEmail());//email
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If a put throws, the keys added so far are still returned as JSON.
		return mEggJson.toString();
	}

	public void releaseResources() {
		ThreadPoolManager.getInstance().execute(new LogoutRunnable(this));
	}

	@Override
	public IBinder onBind(Intent arg0) {
		Log.d("ReceiveService", "onBind() executed");
		if (arg0 != null) {
			Bundle bundle = arg0.getExtras();
			// Extras read here come from the binding caller; these names are later used to build
			// message addresses and the chat key.
			messenger = (Messenger) bundle.get("messenger");
			username = (String) bundle.getString("username");
			
			myRealName = (String) bundle.getString("myrname");
	        myName = (String) bundle.getString("myname");
	        
	        XmppManager.getInstance(XmppService.this).setCurrentName(username);
	        ThreadPoolManager.getInstance().execute(new FamilyGroupInitRunnable(this));
		}
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d("ReceiveService", "onCreate() executed");
		
		ThreadPoolManager.getInstance().execute(new ContactSyncRunnable(this));

		// 注册网络广播
		connectivityReceiver = new NetworkChangeReceiver2(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		// Must stay paired with unregisterReceiver in onDestroy.
		registerReceiver(connectivityReceiver, filter);
		
		//初始化xmpp
		initXmpp();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("ReceiveService", "onDestroy() executed");
		ThreadPoolManager.getInstance().execute(new ContactRefreshRunnable(this));
		// 注销网络广播
		unregisterReceiver(connectivityReceiver);

		this.releaseResources();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.d("ReceiveService", "onStart() executed");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("ReceiveService", "onStartCommand() executed");
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.d("ReceiveService", "onUnbind() executed");
		messenger = null;
		chat = null;
		XmppManager.getInstance(XmppService.this).setCurrentName(null);
		// Runs before username is cleared because the chat key is built from it.
		XmppManager.getInstance(XmppService.this).removeChat(username+"_family");
		username = null;
		super.onUnbind(intent);
		// Returning true asks Android to call onRebind for later binds.
		return true;
	}
}
