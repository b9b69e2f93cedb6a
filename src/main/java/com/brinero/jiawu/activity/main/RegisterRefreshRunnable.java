/*
 * Reads all works from the register activity's session store and saves them back, doing nothing
 * when the read returns null.
 */
package com.brinero.jiawu.activity.main;

import java.util.List;

class RegisterRefreshRunnable implements Runnable {

	final PersonRegisterActivity activity;

	RegisterRefreshRunnable(PersonRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List sessions = activity.sessionStore.getAllWorks();
		if (sessions != null)
			activity.sessionStore.saveWorks(sessions);
	}

}
