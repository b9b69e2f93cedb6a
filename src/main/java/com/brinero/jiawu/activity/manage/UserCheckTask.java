/*
 * Checks TransactionCache.retryLatest in the background, going on to request user data when it
 * returns 1 and otherwise reporting 0.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;

import com.brinero.jiawu.data.account.TransactionCache;

class UserCheckTask
  implements Runnable
{
  final ManageUserDetailActivity activity;

  UserCheckTask(ManageUserDetailActivity paramManageUserDetailActivity)
  {
    this.activity = paramManageUserDetailActivity;
  }

  public void run()
  {
    Message localMessage = new Message();
    if (new TransactionCache(this.activity).retryLatest() == 1L)
    {
      // requestUserData runs on this worker thread, and no message is sent on this branch.
      this.activity.requestUserData();
    }
    else
    {
      localMessage.what = 0;
      this.activity.handler.sendMessage(localMessage);
    }
  }
}
