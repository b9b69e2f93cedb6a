/*
 * Runs as one background step per outgoing message. It first saves the conversation entry. It then
 * tries the upload and send only when the service is bound, the network is available and the
 * screen's sendFlag is clear. Finally it stores the outcome and notifies the handler.
 */
package com.brinero.jiawu.activity.message;

import android.text.TextUtils;

import com.brinero.jiawu.message.model.UserProfile;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.helper.HttpHelper;
import com.brinero.jiawu.overall.util.FileUtils;

/**
 * Sends one new message, as ResendTask resends one: a voice or picture message is uploaded first
 * and then carries the remote path; the message goes out through the bound chat service. The
 * conversation row is saved, the stored message gets level 0 (sent) or 1 (failed), and the list
 * (whose row index holds the same profile) is redrawn.
 */
class MessageSendTask implements Runnable {

	final MessagePrivateActivity activity;
	private final UserProfile profile;
	private final int index;

	MessageSendTask(MessagePrivateActivity activity, UserProfile profile, int index) {
		this.activity = activity;
		this.profile = profile;
		this.index = index;
	}

	@Override
	public void run() {
		activity.messageDao.saveMessage(profile, activity.friendAvatarName);
		// If any of these checks fails, the message is marked failed without a network attempt.
		if (activity.xmppService != null && HttpHelper.isNetworkAvailable(activity.getApplicationContext())
				&& !activity.sendFlag) {
			boolean uploaded = true;
			if (profile.getAge() > 0 || profile.getAge() == -2) {
				String localPath = profile.getPosition();
				// Voice (age above 0) and picture (age -2) messages go to different upload calls.
				String storagePath = profile.getAge() > 0 ? activity.messageDao.sendRequest(localPath)
						: activity.messageDao.postForm(localPath);
				if (!TextUtils.isEmpty(storagePath)) {
					// The local file is renamed to the last segment of the remote path, so a path
					// ending in /x.amr moves the voice file to audioDir/x.amr.
					String fileName = storagePath.substring(storagePath.lastIndexOf("/") + 1);
					String dir = profile.getAge() > 0 ? Constants.audioDir : Constants.imageDir;
					FileUtils.renameFile(localPath, dir + "/" + fileName);
					profile.setPosition(storagePath);
				} else {
					uploaded = false;
				}
			}
			// Short-circuit evaluation skips sendMessage when the upload failed, so the message is
			// marked failed without being sent.
			profile.setLevel(uploaded && activity.xmppService.sendMessage(profile) ? 0 : 1);
		} else {
			profile.setLevel(1);
		}
		activity.messageDao.saveOrUpdateMessage(profile);
		// Message 21 goes out only on failure and before 70, which is sent in both cases.
		if (profile.getLevel() == 1) {
			activity.handler.sendEmptyMessage(21);
		}
		activity.handler.sendEmptyMessage(70);
	}
}
