/*
 * Opens the action menu for a voice row: it chooses the Self or Other voice lists, sets the menu
 * title, shows the menu and records the target message.
 */
package com.brinero.jiawu.activity.message;

import android.view.View;

import com.brinero.jiawu.message.model.UserProfile;
import com.brinero.jiawu.overall.view.ActionMenu;

class VoiceLongClickListener implements View.OnLongClickListener {

	final MessageChatAdapter adapter;
	private final UserProfile message;
	private final int position;

	VoiceLongClickListener(MessageChatAdapter adapter, UserProfile message, int position) {
		this.adapter = adapter;
		this.message = message;
		this.position = position;
	}

	public boolean onLongClick(View v) {
        adapter.contextMenu = new ActionMenu(adapter.activity);
		// Failed (1) and still-sending (-1) rows get the toggle, resend, delete and clear entries;
		// every other row gets the toggle, delete and clear entries.
		if (Math.abs(message.getLevel()) == 1) {
            adapter.contextMenu.setTexts(adapter.voiceSelfLabels);
            adapter.contextMenu.setListeners(adapter.voiceSelfListeners);
		} else {
            adapter.contextMenu.setTexts(adapter.voiceOtherLabels);
            adapter.contextMenu.setListeners(adapter.voiceOtherListeners);
		}
		// The friend's title is used when getOccupation equals getUsername, and the user's own
		// title otherwise.
		if (message.getOccupation().equals(message.getUsername())) {
            adapter.contextMenu.setTitle(adapter.activity.friendInfo.getTitle());
		} else {
            adapter.contextMenu.setTitle(adapter.activity.myInfo.getTitle());
		}
        adapter.contextMenu.show();
        adapter.activity.recordName = message.getNickname();
        // The menu listeners read these two fields when an item is tapped, so they must be set on
        // every long press.
        adapter.activity.deletePosition = position;
		return true;
	}
}
