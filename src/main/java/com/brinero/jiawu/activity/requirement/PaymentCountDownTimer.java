/*
 * Countdown that writes the remaining time to the activity's timeView on each tick as zero-padded
 * hours, minutes and seconds; reaching the end does nothing.
 */
package com.brinero.jiawu.activity.requirement;

import android.os.CountDownTimer;

class PaymentCountDownTimer extends CountDownTimer {

	final ProductSuccessToPayActivity activity;
	
	public PaymentCountDownTimer(ProductSuccessToPayActivity activity,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Example: 3725000 ms gives second 3725, hh 1, mm (3725 - 3600) / 60 = 2 and ss 5, shown
		// as 01：02：05; hours are not capped, so 100 hours prints as 100.
		long second = millisUntilFinished / 1000;
		long hh = second / 60 / 60;
		long mm = (second - hh * 60 * 60) / 60;
		long ss = second % 60;

		String strHH = "";
		String strMM = "";
		String strSS = "";
		if (hh < 10) {
			strHH = "0" + hh;
		} else {
			strHH = String.valueOf(hh);
		}

		if (mm < 10) {
			strMM = "0" + mm;
		} else {
			strMM = String.valueOf(mm);
		}

		if (ss < 10) {
			strSS = "0" + ss;
		} else {
			strSS = String.valueOf(ss);
		}

		activity.timeView.setText("距离支付：" + " " + strHH + "：" + strMM + "："
				+ strSS);
	}

}
