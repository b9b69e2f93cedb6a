/*
 * Logs the saved user into the XMPP server from the username and password kept in preferences, but
 * only when a connection exists, is connected and is not yet authenticated.
 */
package com.brinero.jiawu.activity.main;

import android.text.TextUtils;

import org.jivesoftware.smack.XMPPConnection;

import com.brinero.jiawu.im.XmppManager;
import com.brinero.jiawu.overall.helper.PrefsHelper;

class AutoLoginRunnable implements Runnable {
	final PersonLoginActivity activity;

	AutoLoginRunnable(PersonLoginActivity activity) {
		this.activity = activity;
	}

	public void run() {
		PrefsHelper prefsHelper = new PrefsHelper(this.activity);
		String username = prefsHelper.getString("username", "");
		String password = prefsHelper.getString("password", "");
		XMPPConnection connection = XmppManager.getInstance(
				this.activity).getConnection();
		// Missing credentials default to "" and skip the login; the account name gets "_family"
		// appended, so a saved "abc" logs in as "abc_family".
		if ((connection != null)
				&& (connection.isConnected())
				&& (!connection.isAuthenticated())
				&& (!TextUtils.isEmpty(username)) && (!TextUtils.isEmpty(password)))
			XmppManager.getInstance(this.activity).login2(username + "_family",
					password);
	}
}
