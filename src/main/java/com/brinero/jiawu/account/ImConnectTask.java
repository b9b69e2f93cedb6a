/*
 * Runs on a background thread to bring up the shared XmppManager connection and log in to the IM
 * server with the account's credentials. It reuses a live connection or asks the manager to open
 * one. An already authenticated connection is disconnected and reconnected first, so the new login
 * starts a fresh session.
 */
package com.brinero.jiawu.account;

import com.brinero.jiawu.im.XmppManager;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

/**
 * 登录后连接 IM 服务器并以用户账号登录
 */
class ImConnectTask implements Runnable {
    final UserHttp userHttp;

    private final String userName;

    private final String password;

    ImConnectTask(UserHttp userHttp, String userName, String password) {
        this.userHttp = userHttp;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public void run() {
        XmppManager xmppManager = XmppManager
                .getInstance(this.userHttp.context);
        XMPPConnection connection = xmppManager.getConnection();
        if (connection == null || !connection.isConnected()) {
            xmppManager.openConnection();
            connection = xmppManager.getConnection();
        }

        if (connection != null && connection.isConnected()) {
            if (connection.isAuthenticated()) {
                connection.disconnect();
                try {
                    connection.connect();
                } catch (XMPPException e) {
                    e.printStackTrace();
                }
            }
            // The IM account name is the app user name with _family appended, and the password is
            // the value derived in UserHttp.parseUser.
            xmppManager.login2(userName + "_family", password);
        }
    }
}
