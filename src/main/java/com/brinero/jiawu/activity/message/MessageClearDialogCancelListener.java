/*
 * Right-button handler of the clear-messages confirmation dialog: it only dismisses the dialog, so
 * no message or conversation is changed.
 */
package com.brinero.jiawu.activity.message;

import android.view.View;

import com.brinero.jiawu.overall.view.ConfirmDialog;

/**
 * 取消清空对话框的点击监听器
 *
 */
class MessageClearDialogCancelListener implements View.OnClickListener {
    private final MessageClearConfirmListener owner;
    /**
     * The dialog that the confirm listener built and showed.
     */
    private final ConfirmDialog dialog;

    MessageClearDialogCancelListener(MessageClearConfirmListener owner, ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismissDialog();
    }
}
