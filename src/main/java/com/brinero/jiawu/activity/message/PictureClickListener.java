package com.brinero.jiawu.activity.message;

import android.content.Intent;
import android.view.View;

import com.brinero.jiawu.activity.manage.ManageShowPicActivity;
import com.brinero.jiawu.message.model.UserProfile;

class PictureClickListener implements View.OnClickListener {

	final MessageChatAdapter adapter;
	private final UserProfile message;

	PictureClickListener(MessageChatAdapter adapter, UserProfile message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		// Passes the raw stored value, which may be a URL, as "filepath"; the viewer has to handle
		// it.
		Intent intent = new Intent(adapter.activity, ManageShowPicActivity.class);
		intent.putExtra("filepath", message.getPosition());
		adapter.activity.startActivity(intent);
	}
}
