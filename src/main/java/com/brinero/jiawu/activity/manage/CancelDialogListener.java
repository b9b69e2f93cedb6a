/*
 * Closes the given dialog when a view is clicked, leaving the activity untouched; it pairs with
 * LogoutConfirmListener as the cancel choice.
 */
package com.brinero.jiawu.activity.manage;

import android.app.AlertDialog;
import android.view.View;

class CancelDialogListener
  implements View.OnClickListener
{
  final ManageUserInfoActivity activity;
  private final AlertDialog dialog;

  CancelDialogListener(ManageUserInfoActivity paramManageUserInfoActivity, AlertDialog paramAlertDialog)
  {
    this.activity = paramManageUserInfoActivity;
    this.dialog = paramAlertDialog;
  }

  public void onClick(View paramView)
  {
    // cancel() dismisses the dialog without calling logout.
    this.dialog.cancel();
  }
}
