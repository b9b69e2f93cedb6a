/*
 * Forwards each message's code to ManageUserPost.handleDialogResult on the handler's thread,
 * holding the activity weakly.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class PostHandler extends Handler
{
  private WeakReference activityRef;

  public PostHandler(Activity paramActivity)
  {
    WeakReference localWeakReference = new WeakReference(paramActivity);
    this.activityRef = localWeakReference;
  }

  public void handleMessage(Message paramMessage)
  {
    WeakReference localWeakReference = this.activityRef;
    ManageUserPost localManageUserPost = (ManageUserPost)localWeakReference.get();
    // Messages are dropped once the activity has been collected.
    if (localManageUserPost != null)
    {
      int i = paramMessage.what;
      localManageUserPost.handleDialogResult(i);
    }
  }
}
