/*
 * Drives the countdown label on the activity's verification-code button, showing whole seconds
 * each tick and re-enabling the button with its idle text at the end.
 */
package com.brinero.jiawu.activity.main;

import android.os.CountDownTimer;

class CodeCountDownTimer extends CountDownTimer {

	final PersonLoginActivity activity;

	public CodeCountDownTimer(PersonLoginActivity activity,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.codeButton.setEnabled(true);
		activity.codeButton.setText("获取验证码");
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division floors, so 9500 ms shows "09秒" and 10999 ms shows "10秒".
		long second = millisUntilFinished / 1000;
		if (second < 10) {
			activity.codeButton.setText("0" + second + "秒");
		} else {
			activity.codeButton.setText(String.valueOf(second) + "秒");
		}
	}
}
