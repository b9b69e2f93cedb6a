/*
 * Background task that reads all works from the login activity's user store and writes them back,
 * skipping the write when the read returns null.
 */
package com.brinero.jiawu.activity.main;

import java.util.List;

class CompanyLoginRefreshRunnable implements Runnable {

	final CompanyLoginHandler handler;

	CompanyLoginRefreshRunnable(CompanyLoginHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		List friendlyUsers = handler.activity.userStore.getAllWorks();
		if (friendlyUsers != null) {
			handler.activity.userStore.saveWorks(friendlyUsers);
		}
	}
}
