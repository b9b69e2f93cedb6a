/*
 * Cancel button of a dialog on the waiting-candidate screen; it only cancels the dialog and leaves
 * the activity untouched.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
    final EmployeeWaitingCandidateActivity activity;
    private final AlertDialog dialog;

    DialogCancelListener(EmployeeWaitingCandidateActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
