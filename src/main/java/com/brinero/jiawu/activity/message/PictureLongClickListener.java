/*
 * Opens the action menu for a picture row: it chooses the Self or Other picture lists, sets the
 * menu title, shows the menu and records which message the chosen item will act on.
 */
package com.brinero.jiawu.activity.message;

import android.view.View;

import com.brinero.jiawu.message.model.UserProfile;
import com.brinero.jiawu.overall.view.ActionMenu;

class PictureLongClickListener implements View.OnLongClickListener {

	final MessageChatAdapter adapter;
	private final UserProfile message;
	private final int position;

	PictureLongClickListener(MessageChatAdapter adapter, UserProfile message, int position) {
		this.adapter = adapter;
		this.message = message;
		this.position = position;
	}

	public boolean onLongClick(View v) {
        adapter.contextMenu = new ActionMenu(adapter.activity);
		// An absolute getLevel of 1 covers failed rows (1) and rows still sending (-1), and only
		// these get the Self lists with resend. All other rows, including own messages sent
		// successfully at level 0, get only delete and clear.
		if (Math.abs(message.getLevel()) == 1) {
            adapter.contextMenu.setTexts(adapter.pictureSelfLabels);
            adapter.contextMenu.setListeners(adapter.pictureSelfListeners);
		} else {
            adapter.contextMenu.setTexts(adapter.pictureOtherLabels);
            adapter.contextMenu.setListeners(adapter.pictureOtherListeners);
		}
		// The title is the friend's when getOccupation equals getUsername, and the user's own
		// otherwise.
		if (message.getOccupation().equals(message.getUsername())) {
            adapter.contextMenu.setTitle(adapter.activity.friendInfo.getTitle());
		} else {
            adapter.contextMenu.setTitle(adapter.activity.myInfo.getTitle());
		}
        adapter.contextMenu.show();
        // Both values are set before any menu item can be tapped; DeleteTask, ResendTask and
        // CopyClickListener read them to find the target row.
        adapter.activity.recordName = message.getNickname();
        adapter.activity.deletePosition = position;
		// Returning true consumes the long press, so the row's click listener does not also fire.
		return true;
	}
}
