/*
 * Resolves the friend's avatar file name from the message store, using the friend record's payment
 * method value as the key, and keeps it on the activity. A cached small copy is decoded in place;
 * otherwise PrivateAvatarLoader runs inline on the same thread to download it. Either path ends
 * with message 70 to the activity's handler.
 */
package com.brinero.jiawu.activity.message;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.brinero.jiawu.overall.conf.Constants;

import java.io.File;

/**
 * Looks up the friend's avatar name stored with the conversation once a message has arrived, then
 * shows the local copy or downloads it.
 */
class AvatarDownloadTask implements Runnable {

	final MessagePrivateActivity activity;

	AvatarDownloadTask(MessagePrivateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String name = activity.messageDao.getMessageContent(activity.friendInfo.getPaymentMethod());
		// An empty or missing name leaves the current avatar and name unchanged, and no message is
		// sent.
		if (TextUtils.isEmpty(name))
			return;
		activity.friendAvatarName = name;
		String fullName = Constants.imageDir + "/Small" + name;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 1 decodes at full resolution.
		options.inSampleSize = 1;
		if (new File(fullName).exists()) {
			activity.friendAvatar = BitmapFactory.decodeFile(fullName, options);
			activity.handler.sendEmptyMessage(70);
		} else {
			// run is called directly rather than submitted, so the download blocks this task's
			// thread.
			new PrivateAvatarLoader(activity, fullName, options).run();
		}
	}
}
