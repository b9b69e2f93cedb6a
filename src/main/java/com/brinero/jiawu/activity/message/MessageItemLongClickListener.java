/*
 * Opens the delete popup menu when a conversation row is long-pressed, and records which row so
 * the delete action can find it later.
 */
package com.brinero.jiawu.activity.message;

import android.view.View;
import android.widget.AdapterView;

import com.brinero.jiawu.message.model.ContactInfo;

/**
 * 消息私聊列表长按监听器
 *
 */
class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final MessageMainActivity activity;

    MessageItemLongClickListener(MessageMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        //长按弹出删除菜单
        // Positions 0 and 1 are header rows, so a long press on them is not handled.
        if (position < 2) {
            // Returning false leaves the press unconsumed, so the two header rows get no menu.
            return false;
        }
        // MessageClearRunnable reads this position and subtracts 2 to find the conversation to
        // delete.
        activity.type = position;
        ContactInfo contactInfo = activity.items.get(position - 2);
        activity.popupMenu.setTitle(contactInfo.getRealName());
        activity.popupMenu.show();
        return true;
    }
}
