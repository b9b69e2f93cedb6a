/*
 * Confirm button of the received-order dialog. It closes the dialog, shows the progress bar, and
 * queues EmployeeReceivedOrderConfirmRunnable on the activity's requestHelper; that runnable later
 * posts code 6 or code 7.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.AlertDialog;
import android.view.View;

class EmployeeReceivedOrderConfirmClickListener implements View.OnClickListener {
    final EmployeeReceivedOrderActivity activity;
    private final AlertDialog dialog;

    EmployeeReceivedOrderConfirmClickListener(EmployeeReceivedOrderActivity employeeReceivedOrderActivity, AlertDialog alertDialog) {
        this.activity = employeeReceivedOrderActivity;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
        // The bar is made visible before the work is queued, so it is already showing while the
        // check runs.
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.requestHelper.execute(new EmployeeReceivedOrderConfirmRunnable(this));

    }
}
