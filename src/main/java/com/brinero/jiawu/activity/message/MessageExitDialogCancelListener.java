/*
 * Button handler for a dialog on the message screen: it cancels the dialog and then closes the
 * activity through closeActivity, in that order.
 */
package com.brinero.jiawu.activity.message;

import android.app.AlertDialog;
import android.view.View;

/**
 * 对话框按钮点击监听器，关闭对话框后关闭界面
 *
 */
class MessageExitDialogCancelListener implements View.OnClickListener {
    private final MessageMainActivity activity;
    private final AlertDialog dialog;

    MessageExitDialogCancelListener(MessageMainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        activity.closeActivity();
    }
}
