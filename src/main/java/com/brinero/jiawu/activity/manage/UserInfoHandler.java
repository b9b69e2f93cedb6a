package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Forwards each message's code to ManageUserInfoActivity.onLogoutResult on the handler's thread,
 * holding the activity weakly.
 */
class UserInfoHandler extends Handler
{
  private WeakReference activityRef;

  public UserInfoHandler(Activity paramActivity)
  {
    WeakReference localWeakReference = new WeakReference(paramActivity);
    this.activityRef = localWeakReference;
  }

  public void handleMessage(Message paramMessage)
  {
    WeakReference localWeakReference = this.activityRef;
    ManageUserInfoActivity localManageUserInfoActivity = (ManageUserInfoActivity)localWeakReference.get();
    // Results that arrive after the activity has been collected are dropped.
    if (localManageUserInfoActivity != null)
    {
      int i = paramMessage.what;
      localManageUserInfoActivity.onLogoutResult(i);
    }
  }
}
