/*
 * Single click handler for VoiceRecordPopup's cancel, confirm, microphone and restart views,
 * driving the popup's recordState through 1 (idle), 2 (recording) and 3 (recorded). Tapping the
 * microphone steps through start recording, stop and then playback. Confirm finishes any recording
 * in progress and reports recordedPath to resultListener. Restart reports an empty string and
 * returns to idle. All state lives on the owner popup, where VoiceDismissListener also reads and
 * resets it.
 */
package com.brinero.jiawu.overall.view;

import android.view.View;

import com.brinero.jiawu.R;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.util.DateUtil;
import com.brinero.jiawu.overall.util.ToastUtil;

import java.io.File;
import java.util.Date;

class VoiceClickListener implements View.OnClickListener {

	final VoiceRecordPopup owner;

	VoiceClickListener(VoiceRecordPopup owner) {
		this.owner = owner;
	}

	private void toggleRecording() {
		// Any exception from the recorder or the file check is caught and printed, so a failure
		// partway through keeps whatever fields were already updated.
		try {
			if (owner.recordState == 1) {// Record new sound
				// The name from DateUtil.formatDate is kept on the owner because the stored path
				// is built from it after recording stops.
				owner.voiceName = DateUtil.formatDate((Date) null, 14);
				owner.recorder.startRecording(owner.voiceName + ".amr");
				owner.startTime = System.currentTimeMillis();
				owner.recordState = 2;
				owner.micImage.setImageResource(R.drawable.stop_voice);
				owner.timer.start();
				owner.noticeText.setText("点击结束录音");
			} else if (owner.recordState == 2) {// 正在录制
				
				// The duration is measured from the startTime set when recording began, before the
				// recorder is stopped.
				owner.duration = System.currentTimeMillis() - owner.startTime;
				owner.recorder.stopRecording();

				// A clip under one second is rejected and the state returns to 1, since recording
				// has already stopped.
				if (owner.duration < 1000) {
					
					ToastUtil.show(owner.context, "录音时间过短");
					owner.resetState();
					
				} else{// Normal recording

					owner.micImage.setImageResource(R.drawable.start_voice);
					owner.recordState = 3;
					// The path is the file path, then '#', then whole seconds; 4,700 ms gives
					// Constants.audioDir + "/name.amr#4".
					owner.recordedPath = Constants.audioDir + "/" + owner.voiceName + ".amr" + "#" + owner.duration/1000;
					owner.noticeText.setText("点击播放录音");
					owner.restartButton.setVisibility(View.VISIBLE);
				}
				
				// The timer is cancelled in both branches, so the elapsed display stops at its
				// last tick.
				owner.timer.cancel();
			} else {// 录制好了播放
				// Drops the '#seconds' suffix to recover the file path; the timer restarts so the
				// display counts up again during playback.
				String fileName = owner.recordedPath.split("#")[0];
				if (new File(fileName).exists()) {
					owner.recorder.startPlaying(fileName);
					owner.timer.start();
				} else {
					ToastUtil.show(owner.context, "语音不知道跑哪了~");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_voice_cancel:
			if (owner.isShowing()) {
				owner.dismiss();
			}
			break;
		case R.id.btn_voice_sure:
			owner.recorder.stopRecording();
			// Finishing a live recording here skips the one-second minimum that toggleRecording
			// applies.
			if(owner.recordState == 2){//正在录制
				owner.recorder.stopRecording();
				owner.duration = System.currentTimeMillis() - owner.startTime;
				owner.recordedPath = Constants.audioDir + "/" + owner.voiceName + ".amr" + "#" + owner.duration/1000;
				owner.micImage.setImageResource(R.drawable.start_voice);
				owner.noticeText.setText("点击播放录音");
				owner.timer.cancel();
				owner.recordState = 3;
			}
			// resultListener must already be set through setResultListener; in state 1 with no
			// earlier recording, recordedPath is still null and null is passed.
			owner.resultListener.onResult(owner.recordedPath);
			if (owner.isShowing()) {
				owner.dismiss();
			}
			break;
		case R.id.img_sch_voice:
			toggleRecording();
			break;
		case R.id.btn_restart:
			owner.recordState = 1;
			owner.micImage.setImageResource(R.drawable.begin_voice);
			owner.restartButton.setVisibility(View.GONE);
			// Reports an empty string in place of the earlier path, though recordedPath itself is
			// not cleared.
			owner.resultListener.onResult("");
			owner.timeText.setText("");
			owner.noticeText.setText("点击开始录音");
			break;
		}
	}
}
