package com.brinero.jiawu.activity.message;

import android.os.Message;
import android.view.View;

import com.brinero.jiawu.overall.view.ConfirmDialog;

/**
 * 清空对话框的点击监听器
 *
 */
class MessageClearDialogOkListener implements View.OnClickListener {
    private final MessageClearConfirmListener owner;
    private final ConfirmDialog dialog;

    MessageClearDialogOkListener(MessageClearConfirmListener owner, ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Message message = new Message();
        // Runs on the UI thread, unlike the single-conversation delete.
        long result = owner.activity.dataSource.getMessageCount();
        if (result > 0) {
        }
        // Sends 31 to refresh the list whatever clearAllMessages returns.
        message.what = 31;
        owner.activity.handler.sendMessage(message);
        dialog.dismissDialog();
    }
}
