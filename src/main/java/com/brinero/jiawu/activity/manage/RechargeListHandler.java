/*
 * Forwards each message's code to ManageUserRechargeSpendingList.onRequestResult on the handler's
 * thread, holding the list weakly.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class RechargeListHandler extends Handler
{
  private WeakReference listRef;

  public RechargeListHandler(Activity paramActivity)
  {
    WeakReference localWeakReference = new WeakReference(paramActivity);
    this.listRef = localWeakReference;
  }

  public void handleMessage(Message paramMessage)
  {
    WeakReference localWeakReference = this.listRef;
    ManageUserRechargeSpendingList localManageUserRechargeSpendingList = (ManageUserRechargeSpendingList)localWeakReference.get();
    // Codes sent after the list has been collected are dropped.
    if (localManageUserRechargeSpendingList != null)
    {
      int i = paramMessage.what;
      localManageUserRechargeSpendingList.onRequestResult(i);
    }
  }
}
