/*
 * Reloads all works from the quick-login activity's session store and saves them back, skipping
 * the save when the load yields null.
 */
package com.brinero.jiawu.activity.main;

import java.util.List;

class QuickLoginRefreshRunnable implements Runnable {

	final PersonQuickLoginActivity activity;

	QuickLoginRefreshRunnable(PersonQuickLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List sessions = activity.sessionStore.getAllWorks();
		if (sessions != null)
			activity.sessionStore.saveWorks(sessions);
	}

}
