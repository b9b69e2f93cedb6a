/*
 * Cancels the send dialog by closing it and making the activity's confirm button clickable again,
 * so the user can press confirm once more. Both steps act on the activity and dialog given to the
 * constructor.
 */
package com.brinero.jiawu.activity.requirement;

import android.view.View;

import com.brinero.jiawu.overall.view.ConfirmDialog;

class DismissDialogListener implements View.OnClickListener {
    DismissDialogListener(SendEmployeeActivity activity,
                                 ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick (View view) {
        dialog.dismissDialog();
        activity.confirmButton.setClickable(true);
    }

    final SendEmployeeActivity activity;
    private final ConfirmDialog dialog;
}
