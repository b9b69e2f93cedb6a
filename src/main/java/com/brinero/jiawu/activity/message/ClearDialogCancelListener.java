/*
 * Handles the dialog's right-hand cancel button by closing the dialog, leaving the chat history as
 * it was.
 */
package com.brinero.jiawu.activity.message;

import android.view.View;

import com.brinero.jiawu.overall.view.ConfirmDialog;

class ClearDialogCancelListener implements View.OnClickListener {

    final ClearClickListener owner;
    /**
     * This is the dialog that ClearClickListener built and registered this listener on.
     */
    private final ConfirmDialog dialog;

    public ClearDialogCancelListener(ClearClickListener owner, ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog();
    }
}
