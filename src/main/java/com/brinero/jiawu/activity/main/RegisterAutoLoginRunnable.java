/*
 * Reads the saved username and password from preferences and logs in with the username plus
 * "_family". It does this only when the XMPP connection is connected, not yet authenticated, and
 * both values are non-empty.
 */
package com.brinero.jiawu.activity.main;

import android.text.TextUtils;

import com.brinero.jiawu.im.XmppManager;
import com.brinero.jiawu.overall.helper.PrefsHelper;

import org.jivesoftware.smack.XMPPConnection;

class RegisterAutoLoginRunnable implements Runnable {

	final PersonRegisterActivity activity;

	RegisterAutoLoginRunnable(PersonRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PrefsHelper appInfoPref = new PrefsHelper(activity);
		String username = appInfoPref.getString("username", "");
		String passwork = appInfoPref.getString("password", "");
		XMPPConnection connection = XmppManager.getInstance(activity)
				.getConnection();
		// When any check fails the run is a no-op, and an authenticated connection is never logged
		// in again.
		if (null != connection && connection.isConnected()
				&& !connection.isAuthenticated()
				&& !TextUtils.isEmpty(username)
				&& !TextUtils.isEmpty(passwork)) {
			XmppManager.getInstance(activity).login2(username
							+ "_family", passwork);
		}
	}
}
