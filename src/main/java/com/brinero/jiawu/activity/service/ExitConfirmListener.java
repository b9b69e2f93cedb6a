/*
 * Confirms exit by cancelling the dialog first and then finishing the activity, so the dialog is
 * closed before its host activity goes away.
 */
package com.brinero.jiawu.activity.service;

import android.app.AlertDialog;
import android.view.View;

class ExitConfirmListener implements View.OnClickListener {
    private final AlertDialog dialog;
    final ServiceMainActivity activity;
    ExitConfirmListener(ServiceMainActivity serviceMainActivity, AlertDialog exitDialog) {
        this.activity = serviceMainActivity;
        this.dialog = exitDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();

        this.activity.finish();
    }
}
