/*
 * Click handler for the logout dialog's confirm button: it closes the dialog first, then asks the
 * setting activity to log out.
 */
package com.brinero.jiawu.activity.manage;

import android.app.AlertDialog;
import android.view.View;

class LogoutConfirmClickListener implements View.OnClickListener {
    final ManageSettingActivity activity;
    private final AlertDialog dialog;

    LogoutConfirmClickListener(ManageSettingActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View arg0) {
        this.dialog.cancel();
        this.activity.logout();
    }
}
