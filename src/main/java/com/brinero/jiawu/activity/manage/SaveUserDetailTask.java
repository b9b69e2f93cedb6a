/*
 * Sends the activity's userDetail and editedUser through requester.updateUserDetail in the
 * background. It reports 1 on success or 0 on failure.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;
import android.util.Log;

class SaveUserDetailTask
  implements Runnable
{
  final ManageUserDetailActivity activity;

  SaveUserDetailTask(ManageUserDetailActivity paramManageUserDetailActivity)
  {
    this.activity = paramManageUserDetailActivity;
  }

  public void run()
  {
    Message localMessage = new Message();
    Log.i("infodetail", String.valueOf(this.activity.userDetail));
    Log.i("infouser", String.valueOf(this.activity.editedUser));
    try
    {
      boolean bool = this.activity.requester.updateUserDetail(this.activity.userDetail, this.activity.editedUser);
      if (bool)
      {
        localMessage.what = 1;
        this.activity.handler.sendMessage(localMessage);
      }
      else
      {
        localMessage.what = 0;
        // lastError is set before sending so the handler can show it for code 0.
        this.activity.lastError = this.activity.requester.getErrorMsg();
        this.activity.handler.sendMessage(localMessage);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      // A fresh message is used because localMessage may already be queued. lastError is left as
      // it was, so it holds any earlier failure text.
      Message errorMessage = new Message();
      errorMessage.what = 0;
      this.activity.handler.sendMessage(errorMessage);
    }
  }
}
