/*
 * XMPP auto-login started from CompanyLoginHandler, the same steps as the mobile variant. It loads
 * the saved credentials using the handler's activity as context. It logs in on the shared
 * connection with the username plus "_family" only when the connection is up, not yet
 * authenticated, and both values are non-empty.
 */
package com.brinero.jiawu.activity.main;

import android.text.TextUtils;

import com.brinero.jiawu.im.XmppManager;
import com.brinero.jiawu.overall.helper.PrefsHelper;

import org.jivesoftware.smack.XMPPConnection;

class XmppAutoLoginTask implements Runnable {
    /**
     * The field named activity holds the handler; the real activity is reached through that
     * handler's own activity field.
     */
    XmppAutoLoginTask(CompanyLoginHandler companyLoginHandler) {
        activity = companyLoginHandler;
    }

    @Override
    public void run() {
        PrefsHelper prefsHelper = new PrefsHelper(
                activity.activity);
        // Missing keys default to empty strings, which the guard below rejects, so nothing is sent
        // without saved credentials.
        String account = prefsHelper.getString(
                "username", "");
        String password = prefsHelper.getString(
                "password", "");

        XMPPConnection connection = XmppManager
                .getInstance(activity.activity).getConnection();
        // log in with the stored account when connected but not yet authenticated
        if (connection != null && connection.isConnected()
                && !connection.isAuthenticated()
                && !TextUtils.isEmpty(account)
                && !TextUtils.isEmpty(password)) {
            XmppManager
                    .getInstance(activity.activity)
                    .login2(
                            new StringBuilder(String.valueOf(
                                    account))
                                    .append("_family").toString(),
                            password);
        }
    }

    final CompanyLoginHandler activity;
}
