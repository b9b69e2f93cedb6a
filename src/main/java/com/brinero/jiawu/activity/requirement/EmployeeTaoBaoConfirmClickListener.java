/*
 * Confirm button of the EmployeeTaoBaoActivity dialog. It closes the dialog, shows loadingBar, and
 * queues EmployeeTaoBaoConfirmRunnable on the activity's helper; that runnable reports code 6 or
 * code 7.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.AlertDialog;
import android.view.View;

class EmployeeTaoBaoConfirmClickListener implements View.OnClickListener {
    final EmployeeTaoBaoActivity activity;
    private final AlertDialog dialog;

    EmployeeTaoBaoConfirmClickListener(EmployeeTaoBaoActivity employeeTaoBaoActivity, AlertDialog alertDialog) {
        this.activity = employeeTaoBaoActivity;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
        // The loading bar is shown before the work is queued, so it is visible while the request
        // runs.
        activity.loadingBar.setVisibility(View.VISIBLE);
        activity.helper.execute(new EmployeeTaoBaoConfirmRunnable(this));
    }
}
