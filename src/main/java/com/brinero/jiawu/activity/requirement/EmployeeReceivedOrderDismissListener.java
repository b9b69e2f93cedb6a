/*
 * When a dialog on EmployeeReceivedOrderActivity is dismissed, enables both the confirm-received
 * layout and the refuse layout, whether the dialog was confirmed, cancelled or closed some other
 * way.
 */
package com.brinero.jiawu.activity.requirement;

import android.content.DialogInterface;

class EmployeeReceivedOrderDismissListener implements DialogInterface.OnDismissListener {
    final EmployeeReceivedOrderActivity activity;

    EmployeeReceivedOrderDismissListener(EmployeeReceivedOrderActivity employeeReceivedOrderActivity) {
        this.activity = employeeReceivedOrderActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.confirmReceivedLayout.setEnabled(true);
        activity.refuseLayout.setEnabled(true);
    }
}
