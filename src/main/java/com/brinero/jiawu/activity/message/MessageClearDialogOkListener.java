package com.brinero.jiawu.activity.message;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.brinero.jiawu.message.model.ContactInfo;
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
        // Runs on the UI thread, unlike the single-conversation delete. The cleared conversations'
        // messages are marked read, and the main screen recounts the 消息 badge.
        for (ContactInfo contact : owner.activity.items) {
            owner.activity.dataSource.setMessageState(contact.getCompany(), 0);
        }
        long result = owner.activity.dataSource.clearAllMessages();
        if (result > 0) {
            owner.activity.sendBroadcast(new Intent("RefreshListView"));
        }
        // Sends 31 to refresh the list whatever clearAllMessages returns.
        message.what = 31;
        owner.activity.handler.sendMessage(message);
        dialog.dismissDialog();
    }
}
