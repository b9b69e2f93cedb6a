/*
 * Closes the dialog it was given and makes confirmButton clickable again, so the user can retry
 * the action the dialog interrupted.
 */
package com.brinero.jiawu.activity.requirement;

import android.view.View;

import com.brinero.jiawu.overall.view.ConfirmDialog;

class DeepCleanDetailDialogDismissListener implements View.OnClickListener {
    /**
     * Set once per listener, so each dialog needs its own instance.
     */
    ConfirmDialog dialog;
    final DeepCleanDetailActivity activity;

    public DeepCleanDetailDialogDismissListener(DeepCleanDetailActivity activity, ConfirmDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
        activity.confirmButton.setClickable(true);
    }
}
