/*
 * Runs off the main thread after a successful password save to log the user into the XMPP server.
 * It reopens the connection if needed and forces a fresh session. It then logs in with a name and
 * password taken from the task's OrderRecord and stores them in preferences.
 */
package com.brinero.jiawu.activity.manage;

import com.brinero.jiawu.im.XmppManager;
import com.brinero.jiawu.overall.helper.PrefsHelper;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

class ImCredentialSyncTask
  implements Runnable
{
  final PasswordSaveTask task;

  ImCredentialSyncTask(PasswordSaveTask paramPasswordSaveTask)
  {
    this.task = paramPasswordSaveTask;
  }

  public void run()
  {
    XmppManager localXmppManager = XmppManager.getInstance(this.task.context);
    XMPPConnection localXMPPConnection = localXmppManager.getConnection();
    // A missing or dropped connection is reopened once; if it is still not connected, nothing is
    // logged in or saved.
    if ((localXMPPConnection == null) || (!localXMPPConnection.isConnected()))
    {
      localXmppManager.openConnection();
      localXMPPConnection = localXmppManager.getConnection();
    }
    if ((localXMPPConnection != null) && (localXMPPConnection.isConnected()))
    {
      // An already authenticated session is disconnected and reconnected so login2 starts from an
      // unauthenticated connection. A failed reconnect is only printed, and login is still tried.
      if (localXMPPConnection.isAuthenticated())
      {
        localXMPPConnection.disconnect();
        try
        {
          localXMPPConnection.connect();
        }
        catch (XMPPException localXMPPException)
        {
          localXMPPException.printStackTrace();
        }
      }
      String str1 = this.task.data.getEndDate();
      // IM password: first three and last three characters of the value
      String str5 = str1.substring(0, 3) + str1.substring(str1.length() - 3, str1.length());
      String str6 = this.task.data.getPaymentMethod() + "_family";
      localXmppManager.login2(str6, str5);
      PrefsHelper localPrefsHelper = new PrefsHelper(this.task.context);
      String str7 = this.task.data.getPaymentMethod();
      // The stored username omits the "_family" suffix that login2 received.
      localPrefsHelper.putString("username", str7);
      localPrefsHelper.putString("password", str5);
    }
  }
}
