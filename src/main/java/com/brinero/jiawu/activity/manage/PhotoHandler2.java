/*
 * Forwards each message's code to ManageUserPhotoActivity.handleChoice on the handler's thread,
 * holding the activity weakly.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class PhotoHandler2 extends Handler
{
  private WeakReference activityRef;

  public PhotoHandler2(Activity paramActivity)
  {
    WeakReference localWeakReference = new WeakReference(paramActivity);
    this.activityRef = localWeakReference;
  }

  public void handleMessage(Message paramMessage)
  {
    WeakReference localWeakReference = this.activityRef;
    ManageUserPhotoActivity localManageUserPhotoActivity = (ManageUserPhotoActivity)localWeakReference.get();
    // A collected activity means the message is ignored.
    if (localManageUserPhotoActivity != null)
    {
      int i = paramMessage.what;
      localManageUserPhotoActivity.handleChoice(i);
    }
  }
}
