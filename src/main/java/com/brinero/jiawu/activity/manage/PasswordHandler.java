/*
 * Passes password-change results to ManageUserPassword on the handler's thread, together with a
 * context and OrderRecord fixed when the handler is built. The activity is held weakly.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.brinero.jiawu.model.OrderRecord;

import java.lang.ref.WeakReference;

public class PasswordHandler extends Handler
{
  private final WeakReference activityRef;
  private Context context;
  /**
   * Sent with every message, so all results for one handler refer to the same record.
   */
  private OrderRecord data;

  public PasswordHandler(Activity paramActivity, Context paramContext, OrderRecord paramOrderRecord)
  {
    WeakReference localWeakReference = new WeakReference(paramActivity);
    this.activityRef = localWeakReference;
    this.context = paramContext;
    this.data = paramOrderRecord;
  }

  public void handleMessage(Message paramMessage)
  {
    WeakReference localWeakReference = this.activityRef;
    ManageUserPassword localManageUserPassword = (ManageUserPassword)localWeakReference.get();
    // Messages that arrive after the activity has been collected are dropped.
    if (localManageUserPassword != null)
    {
      int i = paramMessage.what;
      Context localContext = this.context;
      OrderRecord localOrderRecord = this.data;
      localManageUserPassword.onPasswordChanged(i, localContext, localOrderRecord);
    }
  }
}
