/*
 * Uploads the activity's userInfo photo through UserHttp in the background and reports the result.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;

import com.brinero.jiawu.account.UserHttp;

class PhotoUploadTask
  implements Runnable
{
  final ManageUserPhotoActivity activity;

  PhotoUploadTask(ManageUserPhotoActivity paramManageUserPhotoActivity)
  {
    this.activity = paramManageUserPhotoActivity;
  }

  public void run()
  {
    Message localMessage = new Message();
    // Code 1 means the upload succeeded and 0 means it failed.
    if (new UserHttp(this.activity).updateUserPhoto(this.activity.userInfo))
    {
      localMessage.what = 1;
      this.activity.handler.sendMessage(localMessage);
    }
    else
    {
      localMessage.what = 0;
      this.activity.handler.sendMessage(localMessage);
    }
  }
}
