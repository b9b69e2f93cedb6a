/*
 * Background XMPP auto-login for MobileAndVerificationActivity. It reads the saved username and
 * password from preferences, then logs in on the shared XmppManager connection with the username
 * plus "_family". This happens only when the connection is up but not yet authenticated.
 */
package com.brinero.jiawu.activity.main;

import android.text.TextUtils;

import com.brinero.jiawu.im.XmppManager;
import com.brinero.jiawu.overall.helper.PrefsHelper;

import org.jivesoftware.smack.XMPPConnection;

class MobileXmppAutoLoginTask implements Runnable {
    MobileXmppAutoLoginTask(MobileAndVerificationActivity mobileAndVerificationActivity) {
        this.activity = mobileAndVerificationActivity;
    }

    @Override
    public void run() {
        PrefsHelper prefsHelper = new PrefsHelper(activity);
        // Missing keys default to empty strings, which the guard below treats as having no
        // credentials.
        String account = prefsHelper
                .getString("username", "");
        String password = prefsHelper
                .getString("password", "");

        XMPPConnection connection = XmppManager
                .getInstance(activity).getConnection();
        // log in with the stored account when connected but not yet authenticated
        if (connection != null && connection.isConnected()
                && !connection.isAuthenticated()
                && !TextUtils.isEmpty(account)
                && !TextUtils.isEmpty(password)) {
            // The account name gets a fixed suffix, so a stored "user1" logs in as "user1_family";
            // the password is passed unchanged.
            XmppManager
                    .getInstance(activity)
                    .login2(
                            new StringBuilder(String.valueOf(
                                    account))
                                    .append("_family").toString(),
                            password);
        }
    }

    final MobileAndVerificationActivity activity;
}
