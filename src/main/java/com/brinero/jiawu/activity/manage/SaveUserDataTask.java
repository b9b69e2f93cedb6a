/*
 * Saves the user record in the background and reports to ManageUserInfoActivity's callback.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Context;
import android.os.Message;

import com.brinero.jiawu.model.OrderRecord;

class SaveUserDataTask
  implements Runnable
{
  final ManageUserInfoActivity activity;
  private Context context;
  private OrderRecord data;

  public SaveUserDataTask(ManageUserInfoActivity paramManageUserInfoActivity, Context paramContext, OrderRecord paramOrderRecord)
  {
    this.activity = paramManageUserInfoActivity;
    this.context = paramContext;
    this.data = paramOrderRecord;
  }

  public void run()
  {
    Message localMessage = new Message();
    OrderRecord localOrderRecord = this.data;
    // Code 1 means updateUserInfo accepted the record and 2 means it did not; PasswordSaveTask
    // uses 0 for failure instead.
    if (this.activity.responseError.updateUserInfo(localOrderRecord))
      localMessage.what = 1;
    else
      localMessage.what = 2;
    this.activity.callback.sendMessage(localMessage);
  }
}
