package com.brinero.jiawu.activity.main;

import android.os.CountDownTimer;

import com.brinero.jiawu.R;

// Countdown timer used before a new verification code can be requested;
// updates the button text on each tick.
class CodeCountdownTimer extends CountDownTimer {
	/**
	 * Counts down before another code may be requested; activity views are touched from timer
	 * callbacks.
	 */
	final MobileAndVerificationActivity activity;

	public CodeCountdownTimer(MobileAndVerificationActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	/**
	 * Re-enables number entry and the send button and restores their label and background.
	 */
	@Override
	public void onFinish() {
		activity.sendCodeButton.setEnabled(true);
		activity.mobileInput.setEnabled(true);
		activity.sendCodeButton.setText(R.string.register_get_verification);
		activity.sendCodeButton.setBackgroundResource(R.drawable.btn_red_bg);
		activity.sendCodeButton.setEnabled(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Whole seconds are shown, e.g. 59 999 ms is displayed as 59秒.
		activity.sendCodeButton.setText(millisUntilFinished / 1000 + "秒");
	}
}
