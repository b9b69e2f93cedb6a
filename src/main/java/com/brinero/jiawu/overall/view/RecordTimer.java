/*
 * Elapsed-time display for VoiceRecordPopup: each countdown tick becomes minutes and seconds since
 * the start, written to timeText, and finishing does nothing.
 */
package com.brinero.jiawu.overall.view;

import android.os.CountDownTimer;

class RecordTimer extends CountDownTimer {

	final VoiceRecordPopup owner;

	public RecordTimer(VoiceRecordPopup owner,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = owner;
	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onTick(long millisUntilFinished) {
		// The 20-minute total must match the millisInFuture that VoiceRecordPopup passes;
		// 1,125,000 ms left gives 75 s, shown as 1'15".
		long recordTime = 20 * 60 * 1000 - millisUntilFinished;//时间戳差
		recordTime = recordTime/1000; // 差值 --- second
		int minute = (int) recordTime / 60;//分
		int second = (int) recordTime % 60;//秒
		owner.timeText.setText(minute + "'" + second + "\"");
	}
}
