/*
 * Confirm button of the short-term dialog. It closes the dialog, shows loadingProgress, and queues
 * EmployeeShortTermConfirmRunnable on the activity's appHelper; that runnable then posts code 6 or
 * code 7 to uiHandler.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.AlertDialog;
import android.view.View;

class EmployeeShortTermConfirmClickListener implements View.OnClickListener {
    final EmployeeShortTermActivity activity;
    private final AlertDialog dialog;

    EmployeeShortTermConfirmClickListener(EmployeeShortTermActivity employeeShortTermActivity,
                                          AlertDialog alertDialog) {
        this.activity = employeeShortTermActivity;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
        // The progress view is shown before the work is queued, so it is visible for the whole
        // call.
        activity.loadingProgress.setVisibility(View.VISIBLE);
        activity.appHelper.execute(new EmployeeShortTermConfirmRunnable(this));
    }
}
