/*
 * Confirm button of the exit-application dialog: closes the dialog first, then calls
 * MainActivity.exitApp() to leave the app.
 */
package com.brinero.jiawu.activity.main;

import android.app.AlertDialog;
import android.view.View;

class DialogConfirmListener implements View.OnClickListener {
    DialogConfirmListener(MainActivity mainActivity,
                          AlertDialog exitApplicationDialog) {
        activity = mainActivity;
        dialog = exitApplicationDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        activity.exitApp();
    }

    final MainActivity activity;
    private final AlertDialog dialog;
}
