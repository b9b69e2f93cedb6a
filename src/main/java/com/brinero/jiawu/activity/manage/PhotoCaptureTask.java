/*
 * Generates a new photo guid off the main thread and reports to ManageUserPhotoActivity's handler.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;

import com.brinero.jiawu.overall.util.GuidGenerator;

class PhotoCaptureTask
  implements Runnable
{
  final ManageUserPhotoActivity activity;

  PhotoCaptureTask(ManageUserPhotoActivity paramManageUserPhotoActivity)
  {
    this.activity = paramManageUserPhotoActivity;
  }

  public void run()
  {
    Message localMessage = new Message();
    this.activity.photoGuid = GuidGenerator.generate();
    // Code 2 means a guid was stored and 0 means generation returned null.
    if (this.activity.photoGuid != null)
    {
      localMessage.what = 2;
      this.activity.handler.sendMessage(localMessage);
    }
    else
    {
      localMessage.what = 0;
      this.activity.handler.sendMessage(localMessage);
    }
  }
}
