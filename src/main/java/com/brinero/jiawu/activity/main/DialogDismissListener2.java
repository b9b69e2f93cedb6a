/*
 * Dismiss button of the exit-application dialog: cancelling the dialog is its only action, so the
 * app keeps running.
 */
package com.brinero.jiawu.activity.main;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener2 implements View.OnClickListener {
    DialogDismissListener2(MainActivity mainActivity,
                           AlertDialog exitApplicationDialog) {
        activity = mainActivity;
        dialog = exitApplicationDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }

    final MainActivity activity;
    private final AlertDialog dialog;
}
