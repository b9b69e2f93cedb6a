/*
 * Deletes the long-pressed message from the database by its id, removes the local audio file when
 * it is a voice message, and sends the result code to the activity's handler.
 */
package com.brinero.jiawu.activity.message;

import android.os.Message;

import com.brinero.jiawu.message.model.UserProfile;

class DeleteTask implements Runnable {

    final DeleteClickListener owner;

    DeleteTask(DeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Message message = new Message();
        // recordName is the getNickname id captured at long press; a successful delete gives
        // what=31 and a failed one gives 30.
        message.what = (owner.adapter.activity.messageDao.deleteMessageByGuid(
                owner.adapter.activity.recordName) ? 31:30);
        // A getAge above zero marks a voice row, as in the adapter. deletePosition is read again
        // here on the worker thread, not when the task was queued.
        if (((UserProfile) owner.adapter.activity.messages
                .get(owner.adapter.activity.deletePosition))
                .getAge() > 0) {
            owner.adapter.activity.voiceRecorder.deleteFile(((UserProfile) owner.adapter.activity.messages
                    .get(owner.adapter.activity.deletePosition)).getPosition());
        }
        owner.adapter.activity.handler.sendMessage(message);
    }
}
