package com.brinero.jiawu.activity.message;

import android.content.Intent;
import android.view.View;

import com.brinero.jiawu.activity.manage.ImageBrowseActivity;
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
		// Passes the raw stored value, which may be a URL, as "image"; the viewer finds its local
		// copy in the image folder by the file name, or downloads it.
		Intent intent = new Intent(adapter.activity, ImageBrowseActivity.class);
		intent.putExtra("image", message.getPosition());
		adapter.activity.startActivity(intent);
	}
}
