/*
 * Shows a delete confirmation on a long press of a post row, titled with that post's form id, and
 * wires the cancel and confirm handlers.
 */
package com.brinero.jiawu.activity.manage;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.brinero.jiawu.R;
import com.brinero.jiawu.model.coupon.Questionnaire;

class PostItemLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final ManageUserPostList list;

  PostItemLongClickListener(ManageUserPostList paramManageUserPostList)
  {
    this.list = paramManageUserPostList;
  }

  public boolean onItemLongClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // position 0 is the list header
    if (paramInt != 0)
    {
      new AlertDialog.Builder(this.list).setTitle("删除" + ((Questionnaire)this.list.posts.get(paramInt - 1)).getFormId() + "?")
          .setNegativeButton(R.string.cancel, new CancelDeleteListener(this))
          .setPositiveButton(R.string.confirm, new ConfirmDeleteListener(this, paramInt))
          .create().show();
    }
    // Returning true consumes the press on every row, including the header, so no ordinary click
    // follows it.
    return true;
  }
}
