/*
 * Asks for confirmation before the whole message list is cleared, using a ConfirmDialog whose left
 * button clears and whose right button only closes the dialog.
 */
package com.brinero.jiawu.activity.message;

import android.view.View;

import com.brinero.jiawu.overall.view.ConfirmDialog;

/**
 * 确认清空聊天记录监听器
 *
 */
class MessageClearConfirmListener implements View.OnClickListener {
    final MessageMainActivity activity;

    MessageClearConfirmListener(MessageMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final ConfirmDialog dia = new ConfirmDialog(activity,
                "一旦清空消息列表将不可恢复\n您是否要清空消息列表");
        // 设置消息框的取消按钮以及点击事件
        dia.setRightText("取消");
        // 设置消息框的确定按钮以及点击事件
        dia.setLeftText("清空");
        // Both listeners get the dialog so each can dismiss it, and only the left-button listener
        // clears anything.
        dia.setRightClickListener(new MessageClearDialogCancelListener(this, dia));
        dia.setLeftClickListener(new MessageClearDialogOkListener(this, dia));
        // 显示消息框
        dia.showDialog();
        activity.popupMenu.dismiss();
    }
}
