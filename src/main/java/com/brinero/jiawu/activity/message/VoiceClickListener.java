/*
 * Toggles voice playback for one row. If any playback animation is running, it stops the playback
 * and redraws the list. Otherwise it starts this row's animation, plays the cached audio file or
 * requests a download, and clears the row's unread flag.
 */
package com.brinero.jiawu.activity.message;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.brinero.jiawu.R;
import com.brinero.jiawu.message.model.UserProfile;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.helper.HttpHelper;
import com.brinero.jiawu.overall.util.ToastUtil;

import java.io.File;

/**
 * 播放语音信息
 */
class VoiceClickListener implements View.OnClickListener {

	final MessageChatAdapter adapter;
	private final UserProfile message;
	private final int position;
	private final ChatItemHolder holder;

	VoiceClickListener(MessageChatAdapter adapter, UserProfile message, int position, ChatItemHolder holder) {
		this.adapter = adapter;
		this.message = message;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// A plain click also marks this row as the current target, just as a long press does.
		adapter.activity.recordName = message.getNickname();
		adapter.activity.deletePosition = position;

		if (message.getUsername().equals(adapter.activity.myInfo.getCustomerName())) {
			// The background is set before the running check, so even a click that stops playback
			// swaps this row's drawable.
			holder.summary.setBackgroundResource(R.anim.play_voice_to);
		} else {
			holder.summary.setBackgroundResource(R.anim.play_voice_from);
		}
		// A running animation from any row, not only this one, makes the click stop playback; a
		// second click is then needed to start this row.
		if (adapter.activity.recordAnimation != null
				&& adapter.activity.recordAnimation.isRunning()) {
			adapter.activity.voiceRecorder.stopPlaying();
			adapter.activity.recordAnimation.stop();
			adapter.activity.recordAnimation = null;
			// The redraw rebuilds every row with fresh views, so the stopped animation's view is
			// replaced as well.
			adapter.activity.adapter.notifyDataSetChanged();
		} else {
			// The cast relies on the background set above being an AnimationDrawable. It is kept
			// on the activity so that the next click, on any row, can stop it.
			adapter.activity.recordAnimation = (AnimationDrawable) holder.summary.getBackground();
			adapter.activity.recordAnimation.start();
			holder.summary.setVisibility(View.VISIBLE);
			String urlString = message.getPosition();
			String fileName = urlString.substring(urlString.lastIndexOf("/") + 1,
					urlString.length());
			String path = Constants.audioDir + "/" + fileName;


			// The file name is the part of the URL after the last "/" inside audioDir. If the
			// file is missing, the animation still runs and no playback starts.
			if (new File(path).exists()) {
				adapter.activity.voiceRecorder.startPlaying(path);
			} else {
				if (HttpHelper.isNetworkAvailable(adapter.activity)) {
					ToastUtil.show(adapter.activity, "本地文件不存在，正在努力下载~！");
					adapter.activity.messageDao.downloadVoice(message.getPosition());
				} else {
					ToastUtil.show(adapter.activity, "本地文件不存在，当前网络不好~！");
				}
			}
			// Only a score of 1 is cleared and saved. The header count is added because
			// hideUnreadBadge works in list-view positions; for example, row 4 under one header is
			// position 5.
			if (message.getScore() == 1) {
				message.setScore(0);
				adapter.activity.messageDao.saveOrUpdateMessage(message);
				adapter.activity.adapter.hideUnreadBadge(position
						+ adapter.activity.chatListView.getHeaderViewsCount());
			}
		}
	}
}
