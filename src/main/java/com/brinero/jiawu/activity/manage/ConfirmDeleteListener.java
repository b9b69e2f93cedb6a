/*
 * Positive-button handler for the delete-post dialog: it maps the long-pressed list position to a
 * post and asks ManageUserPostList to act on that post's form name.
 */
package com.brinero.jiawu.activity.manage;

import android.content.DialogInterface;

import com.brinero.jiawu.model.coupon.Questionnaire;

class ConfirmDeleteListener
  implements DialogInterface.OnClickListener
{
  final PostItemLongClickListener parent;
  private final int position;

  ConfirmDeleteListener(PostItemLongClickListener paramPostItemLongClickListener, int paramInt)
  {
    this.parent = paramPostItemLongClickListener;
    this.position = paramInt;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    ManageUserPostList localManageUserPostList1 = this.parent.list;
    String str1 = this.parent.list.guid;
    // The stored position counts the header row, so it is shifted by one; position 3 reads
    // posts[2].
    int i = this.position - 1;
    String str2 = ((Questionnaire)this.parent.list.posts.get(i)).getFormName();
    localManageUserPostList1.requestUserAction(str1, str2);
  }
}
