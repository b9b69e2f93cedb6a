/*
 * Opens a private chat with the fixed smallQ contact from the main message screen. Its guid, name
 * and title come from string resources and go to MessagePrivateActivity as extras, together with
 * the image key "xiaoq".
 */
package com.brinero.jiawu.activity.message;

import android.content.Intent;
import android.view.View;

import com.brinero.jiawu.R;

class SmallQClickListener implements View.OnClickListener {

	final MessageMainActivity activity;

	SmallQClickListener(MessageMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, MessagePrivateActivity.class);
		intent.putExtra("guid", activity.getResources().getString(R.string.smallQGuid));
		intent.putExtra("name", activity.getResources().getString(R.string.smallQName));
		intent.putExtra("rname", activity.getResources().getString(R.string.smallQTitle));
		intent.putExtra("image", "xiaoq");
		activity.startActivity(intent);
	}

}
