/*
 * Sends the activity's skill and guid to addUserPost in the background. It reports 1 on success,
 * or 2 with the service's error text on failure.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;

import com.brinero.jiawu.company.http.UserDetailHttp;

class PostUpdateTask
  implements Runnable
{
  final ManageUserPost activity;
  private final UserDetailHttp service;

  PostUpdateTask(ManageUserPost paramManageUserPost, UserDetailHttp paramUserDetailHttp)
  {
    this.activity = paramManageUserPost;
    this.service = paramUserDetailHttp;
  }

  public void run()
  {
    Message localMessage = new Message();
    if (this.service.addUserPost(this.activity.skill, this.activity.guid))
    {
      localMessage.what = 1;
      this.activity.handler.sendMessage(localMessage);
    }
    else
    {
      // Failure uses 2 rather than PostCreateTask's 0, so handleDialogResult can tell the two
      // calls apart; the error text is set first.
      localMessage.what = 2;
      this.activity.errorMessage = this.service.getErrorMsg();
      this.activity.handler.sendMessage(localMessage);
    }
  }
}
