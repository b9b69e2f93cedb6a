/*
 * Runs userStore.logout() off the main thread and reports the outcome to the activity's
 * userInfoHelper.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;

class LogoutTask2
  implements Runnable
{
  final ManageUserInfoActivity activity;

  LogoutTask2(ManageUserInfoActivity paramManageUserInfoActivity)
  {
    this.activity = paramManageUserInfoActivity;
  }

  public void run()
  {
    boolean bool = this.activity.userStore.logout();
    Message localMessage = new Message();
    // Code 0 means the logout succeeded and 10 means it failed.
    if (bool)
      localMessage.what = 0;
    else
      localMessage.what = 10;
    this.activity.userInfoHelper.sendMessage(localMessage);
  }
}
