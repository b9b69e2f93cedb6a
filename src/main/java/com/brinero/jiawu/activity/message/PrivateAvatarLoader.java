/*
 * Fetches the friend's small avatar from the user photo URL, using the name already stored on the
 * activity, and writes it to the given path, where AvatarDownloadTask looks for a local copy on
 * later runs. The decoded bitmap or the bundled default replaces friendAvatar, and message 70 asks
 * the screen to redraw. It runs on whichever thread calls run.
 */
package com.brinero.jiawu.activity.message;

import android.graphics.BitmapFactory;

import com.brinero.jiawu.R;
import com.brinero.jiawu.overall.conf.ApiUrlConfig;
import com.brinero.jiawu.overall.helper.ImageLoader;

/**
 * Downloads the friend's small avatar to path and decodes it, as AvatarLoader does for the user's
 * own; if the download fails, the default avatar is used. The chat list is then redrawn.
 */
class PrivateAvatarLoader implements Runnable {

	final MessagePrivateActivity activity;

	private final String path;

	private final BitmapFactory.Options options;

	PrivateAvatarLoader(MessagePrivateActivity activity, String path, BitmapFactory.Options options) {
		this.activity = activity;
		this.path = path;
		this.options = options;
	}

	@Override
	public void run() {
		ImageLoader imageLoader = new ImageLoader(this.activity);
		// friendAvatarName must be set before run; AvatarDownloadTask sets it just before calling.
		if (imageLoader.downloadToFile(ApiUrlConfig.userPhotoSmallUrl + activity.friendAvatarName, path)) {
			activity.friendAvatar = BitmapFactory.decodeFile(path, options);
		} else {
			activity.friendAvatar = BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_avatar);
		}
		activity.handler.sendEmptyMessage(70);
	}
}
