/*
 * Reloads the posts for the list's guid from AddressCache in the background and reports the
 * outcome.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;

import com.brinero.jiawu.data.account.AddressCache;

class PostListLoadTask
  implements Runnable
{
  final ManageUserPostList list;

  PostListLoadTask(ManageUserPostList paramManageUserPostList)
  {
    this.list = paramManageUserPostList;
  }

  public void run()
  {
    Message localMessage = new Message();
    this.list.posts = new AddressCache(this.list).loadAddresses(this.list.guid);
    // Code 2 means posts were loaded and 0 means the load returned null.
    if (this.list.posts != null)
      localMessage.what = 2;
    else
      localMessage.what = 0;
    this.list.handler.sendMessage(localMessage);
  }
}
