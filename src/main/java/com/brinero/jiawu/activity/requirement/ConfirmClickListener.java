/*
 * Confirm button of a dialog: it closes the dialog, shows the progress bar and hands a ConfirmTask
 * to the activity's request helper, and that task posts the result back.
 */
package com.brinero.jiawu.activity.requirement;

import android.app.AlertDialog;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final EmployeeWaitingCandidateActivity activity;
    private final AlertDialog dialog;

    ConfirmClickListener(EmployeeWaitingCandidateActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.requestHelper.execute(new ConfirmTask(this));
    }
}
