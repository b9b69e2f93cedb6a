/*
 * Searches contacts remotely on a background thread using Apps.avatarUrl, which is filled from the
 * signed-in user's customer name when it is null. It posts message 3 when no contacts come back
 * and message 2 otherwise.
 */
package com.brinero.jiawu.activity.manage;

import com.brinero.jiawu.overall.conf.Apps;

class ContactNetLoadRunnable implements Runnable {
	final ManageContactMainActivity activity;
	
	ContactNetLoadRunnable(ManageContactMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (Apps.avatarUrl == null)
			Apps.avatarUrl = activity.sessionRepository.getCurrentUser().getCustomerName();
		activity.groupContacts = activity.memberRepository.searchContacts(Apps.avatarUrl);
		System.out.println("info_net" + activity.groupContacts.size());
		if (activity.groupContacts.size() == 0) {
			activity.handler.sendMessage(activity.handler.obtainMessage(3));
		} else {
			activity.handler.sendMessage(activity.handler.obtainMessage(2));
		}
	}
}
