/*
 * Passes user-info results to ManageUserInfoActivity.onUserInfoUpdated on the handler's thread,
 * along with a record and flag fixed when the handler was built. The activity is held weakly.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.brinero.jiawu.model.OrderRecord;

import java.lang.ref.WeakReference;

class UserInfoDataHandler extends Handler
{
  private WeakReference activityRef;
  private OrderRecord data;
  /**
   * Passed unchanged with every message, so one handler instance serves one record and one flag.
   */
  private int flag;

  public UserInfoDataHandler(Activity paramActivity, OrderRecord paramOrderRecord, int paramInt)
  {
    WeakReference localWeakReference = new WeakReference(paramActivity);
    this.activityRef = localWeakReference;
    this.data = paramOrderRecord;
    this.flag = paramInt;
  }

  public void handleMessage(Message paramMessage)
  {
    WeakReference localWeakReference = this.activityRef;
    ManageUserInfoActivity localManageUserInfoActivity = (ManageUserInfoActivity)localWeakReference.get();
    // If the activity has been collected, the message is ignored.
    if (localManageUserInfoActivity != null)
    {
      int i = paramMessage.what;
      OrderRecord localOrderRecord = this.data;
      int j = this.flag;
      localManageUserInfoActivity.onUserInfoUpdated(i, localOrderRecord, j);
    }
  }
}
