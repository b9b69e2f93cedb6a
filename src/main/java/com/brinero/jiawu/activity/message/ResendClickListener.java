/*
 * Starts a ResendTask for the long-pressed row on the shared thread pool and closes the menu; the
 * task's constructor reads the row here, on the UI thread.
 */
package com.brinero.jiawu.activity.message;

import android.view.View;

import com.brinero.jiawu.overall.helper.ThreadPoolManager;

/** 重发消息 */
class ResendClickListener implements View.OnClickListener {

    final MessageChatAdapter adapter;

    ResendClickListener(MessageChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ThreadPoolManager.getInstance().execute(new ResendTask(this));
        adapter.contextMenu.dismiss();
    }
}
