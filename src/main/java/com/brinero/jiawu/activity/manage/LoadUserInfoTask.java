/*
 * Loads the cached transaction and detail for ManageUserDetailActivity in the background and
 * reports through the activity's handler.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;

import com.brinero.jiawu.data.account.TransactionCache;

class LoadUserInfoTask
  implements Runnable
{
  final ManageUserDetailActivity activity;

  LoadUserInfoTask(ManageUserDetailActivity paramManageUserDetailActivity)
  {
    this.activity = paramManageUserDetailActivity;
  }

  public void run()
  {
    Message localMessage = new Message();
    this.activity.userDetail = new TransactionCache(this.activity).loadTransaction();
    // Both fields are written before the message is sent, so the handler sees them filled.
    this.activity.editedUser = new TransactionCache(this.activity).loadDetail();
    // Only userDetail decides the code: 3 when loaded, 0 when null; editedUser may still be null.
    if (this.activity.userDetail != null)
    {
      localMessage.what = 3;
      this.activity.handler.sendMessage(localMessage);
    }
    else
    {
      localMessage.what = 0;
      this.activity.handler.sendMessage(localMessage);
    }
  }
}
