/*
 * Deletes one conversation off the UI thread, then sends code 31 to the activity's handler.
 */
package com.brinero.jiawu.activity.message;

import android.os.Message;

/**
 * 在其他线程中执行的“清空聊天记录”方法
 *
 */
class MessageClearRunnable implements Runnable {
    private final MessageClearClickListener owner;

    MessageClearRunnable(MessageClearClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 31;
        // activity.type holds the long-pressed list position, and two header rows come first, so
        // position 4 deletes items[2].
        owner.activity.dataSource.deleteConversation(owner.activity.items.get(owner.activity.type - 2).getCompany());
        owner.activity.handler.sendMessage(message);
    }
}
