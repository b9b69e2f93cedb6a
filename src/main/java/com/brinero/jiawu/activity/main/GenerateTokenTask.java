package com.brinero.jiawu.activity.main;

import android.os.Message;

import com.brinero.jiawu.overall.util.GuidGenerator;

/**
 * Generates a code, posts it to the handler and passes it on to the activity.
 * 
 */
class GenerateTokenTask implements Runnable {
	final MobileAndVerificationActivity activity;

	GenerateTokenTask(MobileAndVerificationActivity activity) {
		this.activity = activity;
	}

	/**
	 * Posts message 5 with the new GUID before submitting the registration, so the handler sees
	 * the GUID first.
	 */
	@Override
	public void run() {
		final String guid = GuidGenerator.generate();
		final Message msg = activity.handler.obtainMessage(5, guid);
		activity.handler.sendMessage(msg);
		activity.submitRegistration(guid);
	}
}
