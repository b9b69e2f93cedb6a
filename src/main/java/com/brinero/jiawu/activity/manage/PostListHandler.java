/*
 * Receives post-list results on the handler's thread. For every code it hides the loading view and
 * then lets ManageUserPostList.updateView act on it.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

class PostListHandler extends Handler
{
  private WeakReference listRef;

  public PostListHandler(Activity paramActivity)
  {
    WeakReference localWeakReference = new WeakReference(paramActivity);
    this.listRef = localWeakReference;
  }

  public void handleMessage(Message paramMessage)
  {
    WeakReference localWeakReference = this.listRef;
    ManageUserPostList localManageUserPostList = (ManageUserPostList)localWeakReference.get();
    if (localManageUserPostList != null)
    {
      // The view is hidden before updateView, whatever code arrived, so failures also clear the
      // spinner.
      localManageUserPostList.loadingView.setVisibility(View.GONE);
      int i = paramMessage.what;
      localManageUserPostList.updateView(i);
    }
  }
}
