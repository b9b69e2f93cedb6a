/*
 * Reads the saved username and password from preferences and logs in with the username plus
 * "_family". It only does this when the shared XMPP connection is open but not yet authenticated
 * and both values are non-empty.
 */
package com.brinero.jiawu.activity.main;

import android.text.TextUtils;

import com.brinero.jiawu.im.XmppManager;
import com.brinero.jiawu.overall.helper.PrefsHelper;

import org.jivesoftware.smack.XMPPConnection;

class AutoLoginRunnable2 implements Runnable {

	final PersonQuickLoginActivity activity;

	AutoLoginRunnable2(PersonQuickLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PrefsHelper appInfoPref = new PrefsHelper(activity);
		String username = appInfoPref.getString("username", "");
		String passwork = appInfoPref.getString("password", "");
		XMPPConnection connection = XmppManager.getInstance(activity)
				.getConnection();
		// If any condition fails, the run does nothing, and an already authenticated connection is
		// left alone.
		if (null != connection && connection.isConnected()
				&& !connection.isAuthenticated()
				&& !TextUtils.isEmpty(username)
				&& !TextUtils.isEmpty(passwork)) {
			XmppManager.getInstance(activity).login2(username
							+ "_family", passwork);
		}
	}
}
