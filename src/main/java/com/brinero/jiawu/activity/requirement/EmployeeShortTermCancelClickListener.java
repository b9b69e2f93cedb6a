/*
 * Click handler for the cancel button of a confirmation dialog on EmployeeShortTermActivity; it
 * only cancels the dialog.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.AlertDialog;
import android.view.View;

class EmployeeShortTermCancelClickListener implements View.OnClickListener {
    final EmployeeShortTermActivity activity;
    private final AlertDialog dialog;

    EmployeeShortTermCancelClickListener(EmployeeShortTermActivity employeeShortTermActivity,
                                         AlertDialog alertDialog) {
        this.activity = employeeShortTermActivity;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        // Cancelling also dismisses the dialog, so any dismiss listener attached to it still runs.
        this.dialog.cancel();
    }
}
