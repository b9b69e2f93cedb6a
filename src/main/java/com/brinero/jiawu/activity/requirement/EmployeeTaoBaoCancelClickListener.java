/*
 * Click handler for the cancel button of a confirmation dialog on EmployeeTaoBaoActivity; it only
 * cancels that dialog.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.AlertDialog;
import android.view.View;

class EmployeeTaoBaoCancelClickListener implements View.OnClickListener {
    final EmployeeTaoBaoActivity activity;
    private final AlertDialog dialog;

    EmployeeTaoBaoCancelClickListener(EmployeeTaoBaoActivity employeeTaoBaoActivity, AlertDialog alertDialog) {
        this.activity = employeeTaoBaoActivity;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        // Cancelling also dismisses the dialog, which triggers any dismiss listener on it.
        this.dialog.cancel();
    }
}
