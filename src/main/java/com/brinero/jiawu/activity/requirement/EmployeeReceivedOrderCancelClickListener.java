/*
 * Click handler for the cancel button of a confirmation dialog on EmployeeReceivedOrderActivity;
 * it does nothing except cancel the dialog.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.AlertDialog;
import android.view.View;

class EmployeeReceivedOrderCancelClickListener implements View.OnClickListener {
    final EmployeeReceivedOrderActivity activity;
    private final AlertDialog dialog;

    EmployeeReceivedOrderCancelClickListener(EmployeeReceivedOrderActivity employeeReceivedOrderActivity, AlertDialog alertDialog) {
        this.activity = employeeReceivedOrderActivity;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        // Cancelling also dismisses the dialog, so any dismiss listener set on it runs.
        this.dialog.cancel();
    }
}
