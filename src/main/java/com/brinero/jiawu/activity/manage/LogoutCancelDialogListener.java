/*
 * Click handler for a logout dialog's cancel button; it only cancels the dialog and leaves the
 * session untouched.
 */
package com.brinero.jiawu.activity.manage;

import android.app.AlertDialog;
import android.view.View;

class LogoutCancelDialogListener implements View.OnClickListener {
    final ManageSettingActivity activity;
    private final AlertDialog dialog;

    LogoutCancelDialogListener(ManageSettingActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.cancel();
    }
}
