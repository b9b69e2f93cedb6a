/*
 * Ensures the register activity has a pending code, generating one when it is blank. It then posts
 * that code to the handler as the object of message 5.
 */
package com.brinero.jiawu.activity.main;

import com.brinero.jiawu.overall.util.GuidGenerator;
import com.brinero.jiawu.overall.util.CommonUtils;

class EnsureTokenRunnable implements Runnable {

	final PersonRegisterActivity activity;

	EnsureTokenRunnable(PersonRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// RegisterRunnable locks the same activity, so the two tasks agree on a single generated
		// code.
		synchronized (activity) {
			if (CommonUtils.isBlank(activity.pendingCode))
				activity.pendingCode = GuidGenerator.generate();
		}
		activity.handler.sendMessage(activity.handler.obtainMessage(5,
				activity.pendingCode));
	}
}
