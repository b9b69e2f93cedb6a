/*
 * Click handler that only cancels the given dialog and leaves the activity running.
 * ExitConfirmListener does the same and also finishes the activity.
 */
package com.brinero.jiawu.activity.service;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    private final AlertDialog dialog;
    final ServiceMainActivity activity;
    DialogCancelListener(ServiceMainActivity serviceMainActivity, AlertDialog exitDialog) {
        this.activity = serviceMainActivity;
        this.dialog = exitDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
