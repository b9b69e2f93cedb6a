/*
 * When a dialog on EmployeeTaoBaoActivity is dismissed, enables middleButtonLayout again.
 */
package com.brinero.jiawu.activity.requirement;

import android.content.DialogInterface;

class EmployeeTaoBaoDismissListener implements DialogInterface.OnDismissListener {
    final EmployeeTaoBaoActivity activity;

    EmployeeTaoBaoDismissListener(EmployeeTaoBaoActivity employeeTaoBaoActivity) {
        this.activity = employeeTaoBaoActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.middleButtonLayout.setEnabled(true);
    }
}
