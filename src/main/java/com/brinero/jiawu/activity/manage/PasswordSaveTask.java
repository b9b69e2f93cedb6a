/*
 * Saves the user record off the main thread, reporting 1 on success and 0 on failure to the
 * activity's callback. A successful save also queues ImCredentialSyncTask.
 */
package com.brinero.jiawu.activity.manage;

import android.content.Context;
import android.os.Message;

import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.helper.ThreadPoolManager;

class PasswordSaveTask
  implements Runnable
{
  final ManageUserPassword activity;
  /**
   * Read by ImCredentialSyncTask, which receives this task and builds its IM credentials from
   * these fields.
   */
  Context context;
  OrderRecord data;

  public PasswordSaveTask(ManageUserPassword paramManageUserPassword, Context paramContext, OrderRecord paramOrderRecord)
  {
    this.activity = paramManageUserPassword;
    this.context = paramContext;
    this.data = paramOrderRecord;
  }

  public void run()
  {
    Message localMessage = new Message();
    OrderRecord localOrderRecord = this.data;
    if (this.activity.responseError.updateUserInfo(localOrderRecord))
    {
      localMessage.what = 1;
      // The IM login runs on its own pool thread, so the success message can arrive before it
      // finishes.
      ThreadPoolManager.getInstance().execute(new ImCredentialSyncTask(this));
      this.activity.callback.sendMessage(localMessage);
    }
    else
    {
      localMessage.what = 0;
      this.activity.callback.sendMessage(localMessage);
    }
  }
}
