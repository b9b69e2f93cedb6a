/*
 * Delivers result codes to ManageUserDetailActivity on the handler's thread, holding the activity
 * only weakly.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class DetailHandler extends Handler
{
  /**
   * A weak reference lets the activity be collected while messages are queued; such messages are
   * then dropped.
   */
  private WeakReference activityRef;

  public DetailHandler(Activity paramActivity)
  {
    WeakReference localWeakReference = new WeakReference(paramActivity);
    this.activityRef = localWeakReference;
  }

  public void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    WeakReference localWeakReference = this.activityRef;
    ManageUserDetailActivity localManageUserDetailActivity = (ManageUserDetailActivity)localWeakReference.get();
    if (localManageUserDetailActivity != null)
    {
      // Both branches pass the same what value, so every code reaches handleResult.
      if (paramMessage.what != 2)
        localManageUserDetailActivity.handleResult(paramMessage.what);
      else
        localManageUserDetailActivity.handleResult(paramMessage.what);
    }
  }
}
