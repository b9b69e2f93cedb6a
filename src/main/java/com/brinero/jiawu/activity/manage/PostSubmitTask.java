/*
 * Calls deleteUserPost with the two stored strings in the background and reports 3 on success or 4
 * on failure.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;

import com.brinero.jiawu.company.http.UserDetailHttp;

class PostSubmitTask
  implements Runnable
{
  final ManageUserPostList list;
  private final String username;
  private final String password;

  PostSubmitTask(ManageUserPostList paramManageUserPostList, String paramString1, String paramString2)
  {
    this.list = paramManageUserPostList;
    this.username = paramString1;
    this.password = paramString2;
  }

  public void run()
  {
    Message localMessage = new Message();
    UserDetailHttp localUserDetailHttp = new UserDetailHttp(this.list);
    String str1 = this.username;
    String str2 = this.password;
    if (localUserDetailHttp.deleteUserPost(str1, str2))
      localMessage.what = 3;
    else
      localMessage.what = 4;
    // The codes differ from PostListLoadTask's 2 and 0, so one handler can tell a delete result
    // from a load result.
    this.list.handler.sendMessage(localMessage);
  }
}
