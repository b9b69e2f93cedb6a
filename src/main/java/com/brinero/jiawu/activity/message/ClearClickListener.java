/*
 * Opens a confirmation dialog for clearing the chat history with the current friend. Its right
 * button goes to ClearDialogCancelListener and its left button to ClearDialogConfirmListener, and
 * the long-press menu is closed.
 */
package com.brinero.jiawu.activity.message;

import android.view.View;

import com.brinero.jiawu.overall.view.ConfirmDialog;

/** 点击清空个人所有聊天信息 */
class ClearClickListener implements View.OnClickListener {

    final MessageChatAdapter adapter;

    ClearClickListener(MessageChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ConfirmDialog confirmDialog = new ConfirmDialog(adapter.activity, "一旦清空聊天记录将不可恢复\n您是否要清空聊天记录");
        confirmDialog.setRightText("取消");
        confirmDialog.setLeftText("清空");
        confirmDialog.setRightClickListener(new ClearDialogCancelListener(this,confirmDialog));
        confirmDialog.setLeftClickListener(new ClearDialogConfirmListener(this,confirmDialog));
        confirmDialog.showDialog();
        // contextMenu is the menu that the long-press listener built and that holds this item, so
        // it is closed only after the dialog has been opened.
        adapter.contextMenu.dismiss();
    }
}
