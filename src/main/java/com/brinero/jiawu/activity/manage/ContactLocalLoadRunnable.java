/*
 * Loads work categories on a background thread and posts message 10 when done. If the local store
 * has none, it fetches all works remotely, keeps and saves any it gets, and reads the categories
 * from the app's assets. Otherwise the local works become both Apps.messages and the categories.
 */
package com.brinero.jiawu.activity.manage;

import com.brinero.jiawu.business.work.WorkBusiness;
import com.brinero.jiawu.overall.conf.Apps;

import java.util.List;

class ContactLocalLoadRunnable implements Runnable {
	final ManageContactMainActivity activity;
	
	ContactLocalLoadRunnable(ManageContactMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List worksLocal = activity.contactRepository.getLocalWorks(0);
		if (worksLocal == null || worksLocal.size() == 0) {
			List worksRemote = activity.contactRepository.getAllWorks();
			if (worksRemote != null) {
				Apps.receivedMessages = worksRemote;
				activity.contactRepository.saveWorks(worksRemote);
			}
			activity.categories = new WorkBusiness(activity).loadWorksFromAssets(activity);
		} else {
			Apps.messages = worksLocal;
			activity.categories = Apps.messages;
		}
		activity.handler.sendMessage(activity.handler.obtainMessage(10));
	}
}
