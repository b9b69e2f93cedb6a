/*
 * Opens the action menu for a text row: it chooses the Self or Other text lists, sets the menu
 * title, shows the menu and records the target message for the chosen item.
 */
package com.brinero.jiawu.activity.message;

import android.view.View;

import com.brinero.jiawu.message.model.UserProfile;
import com.brinero.jiawu.overall.view.ActionMenu;

class TextLongClickListener implements View.OnLongClickListener {

    final MessageChatAdapter adapter;
    private final UserProfile message;
    private final int position;

    TextLongClickListener(MessageChatAdapter adapter, UserProfile message, int position) {
        this.adapter = adapter;
        this.message = message;
        this.position = position;
    }

    public boolean onLongClick(View v) {
        adapter.contextMenu = new ActionMenu(adapter.activity);
        // Rows that failed (level 1) or are still sending (level -1) get copy, resend, delete and
        // clear; all other rows, including delivered own messages at level 0, get copy, delete and
        // clear.
        if (Math.abs(message.getLevel()) == 1) {
            adapter.contextMenu.setTexts(adapter.textSelfLabels);
            adapter.contextMenu.setListeners(adapter.textSelfListeners);
        } else {
            adapter.contextMenu.setTexts(adapter.textOtherLabels);
            adapter.contextMenu.setListeners(adapter.textOtherListeners);
        }
        // When getOccupation equals getUsername the friend's title is used; otherwise the user's
        // own title is used.
        if (message.getOccupation().equals(message.getUsername())) {
            adapter.contextMenu.setTitle(adapter.activity.friendInfo.getTitle());
        } else {
            adapter.contextMenu.setTitle(adapter.activity.myInfo.getTitle());
        }
        adapter.contextMenu.show();
        // recordName is used by DeleteTask to find the database row, and deletePosition is used by
        // CopyClickListener, DeleteTask and ResendTask to find the list item.
        adapter.activity.recordName = message.getNickname();
        adapter.activity.deletePosition = position;
        // Consuming the long press keeps the text view's normal click handling from running as
        // well.
        return true;
    }
}
