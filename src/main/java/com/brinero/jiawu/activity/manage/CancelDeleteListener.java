/*
 * Negative-button handler for the delete-post dialog; it does nothing, so the dialog just closes
 * and the post stays.
 */
package com.brinero.jiawu.activity.manage;

import android.content.DialogInterface;

class CancelDeleteListener
  implements DialogInterface.OnClickListener
{
  final PostItemLongClickListener parent;

  CancelDeleteListener(PostItemLongClickListener paramPostItemLongClickListener)
  {
    this.parent = paramPostItemLongClickListener;
  }

  /**
   * The body is empty, so no request is made.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
