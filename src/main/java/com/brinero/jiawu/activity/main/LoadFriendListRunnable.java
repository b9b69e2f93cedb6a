/*
 * Fetches all works from loginService and saves them back through the same service; a null result
 * skips the save.
 */
package com.brinero.jiawu.activity.main;

import java.util.List;

class LoadFriendListRunnable implements Runnable {
	final PersonLoginActivity activity;

	LoadFriendListRunnable(PersonLoginActivity activity) {
		this.activity = activity;
	}

	public void run() {
		List friendLists = this.activity.loginService
				.getAllWorks();
		if (friendLists != null)
			this.activity.loginService.saveWorks(friendLists);
	}
}
