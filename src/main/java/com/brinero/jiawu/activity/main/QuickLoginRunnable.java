/*
 * Submits a QuickLoginResultRunnable to the activity's asyncHelper, which then performs the login
 * and reports back.
 */
package com.brinero.jiawu.activity.main;

class QuickLoginRunnable implements Runnable {

	final PersonQuickLoginActivity activity;

	QuickLoginRunnable(PersonQuickLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.asyncHelper.execute(new QuickLoginResultRunnable(this));
	}
}
