/*
 * Runs DeleteTask on the shared thread pool so the database and file work stay off the UI thread,
 * then closes the menu without waiting for the task.
 */
package com.brinero.jiawu.activity.message;

import android.view.View;

import com.brinero.jiawu.overall.helper.ThreadPoolManager;

/** 删除聊天信息 */
class DeleteClickListener implements View.OnClickListener {

    final MessageChatAdapter adapter;

    DeleteClickListener(MessageChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ThreadPoolManager.getInstance().execute(new DeleteTask(this));
        adapter.contextMenu.dismiss();
    }
}
