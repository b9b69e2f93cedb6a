/*
 * Handles the delete item of the long-press popup menu: the conversation picked by the last long
 * press is removed on a pool thread, and the menu is closed.
 */
package com.brinero.jiawu.activity.message;

import android.view.View;

import com.brinero.jiawu.overall.helper.ThreadPoolManager;

/**
 * 删除聊天记录点击操作监听器
 *
 */
class MessageClearClickListener implements View.OnClickListener {
    final MessageMainActivity activity;

    MessageClearClickListener(MessageMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ThreadPoolManager.getInstance().execute(new MessageClearRunnable(this));
        activity.popupMenu.dismiss();
    }
}
