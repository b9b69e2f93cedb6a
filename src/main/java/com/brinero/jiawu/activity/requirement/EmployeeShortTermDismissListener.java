/*
 * When a dialog on EmployeeShortTermActivity is dismissed, enables middleButtonLayout again,
 * however the dialog was closed.
 */
package com.brinero.jiawu.activity.requirement;

import android.content.DialogInterface;

class EmployeeShortTermDismissListener implements DialogInterface.OnDismissListener {
    final EmployeeShortTermActivity activity;

    EmployeeShortTermDismissListener(EmployeeShortTermActivity employeeShortTermActivity) {
        this.activity = employeeShortTermActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.middleButtonLayout.setEnabled(true);
    }
}
