/*
 * Cancel button handler for a recharge dialog; it only cancels the dialog it was built with.
 */
package com.brinero.jiawu.activity.manage;

import android.app.AlertDialog;
import android.view.View;

class RechargeCancelDialogListener implements View.OnClickListener {
    final ManageRechargeActivity activity;
    private final AlertDialog dialog;

    RechargeCancelDialogListener(ManageRechargeActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View arg0) {
        this.dialog.cancel();
    }
}
