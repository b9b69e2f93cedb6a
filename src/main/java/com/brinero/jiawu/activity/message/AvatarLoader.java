/*
 * Fetches the user's own avatar into activity.selfAvatar on whatever thread runs it. It downloads
 * to path with myInfo.getStatus() as the source and decodes that file with the given options. If
 * downloadToFile returns false, it uses the default_avatar drawable instead.
 */
package com.brinero.jiawu.activity.message;

import android.graphics.BitmapFactory;

import com.brinero.jiawu.R;
import com.brinero.jiawu.overall.helper.ImageLoader;

class AvatarLoader implements Runnable {

	final MessagePrivateActivity activity;

	private final String path;

	private final BitmapFactory.Options options;

	AvatarLoader(MessagePrivateActivity activity, String path, BitmapFactory.Options options) {
		this.activity = activity;
		this.path = path;
		this.options = options;
	}

	@Override
	public void run() {
		ImageLoader imageLoader = new ImageLoader(this.activity);
		if (imageLoader.downloadToFile(activity.myInfo.getStatus(), path)) {
			activity.selfAvatar = BitmapFactory.decodeFile(path, options);
		} else {
			activity.selfAvatar = BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_avatar);
		}
	}

}
