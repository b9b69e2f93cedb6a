/*
 * Saves the activity's contact list on a worker thread. When the save succeeds and a sync time
 * exists, it records that time as the "TBL_CONTACT" sync record. No handler message is sent either
 * way.
 */
package com.brinero.jiawu.activity.contact;

import android.text.TextUtils;

import com.brinero.jiawu.message.model.Credential;

/**
 * 
 * 异步上传通讯录
 *
 *
 */
class ContactUploadTask implements Runnable {
	final ContactMainActivity activity;
	
	ContactUploadTask(ContactMainActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		boolean initData = activity.contactBusiness.saveContacts(activity.userContacts);
		if (initData) {
			// A failed save skips the sync record, so the stored sync time is never moved forward
			// for contacts that were not written.
			String guid = activity.contactBusiness.getSyncTime();
			if (!TextUtils.isEmpty(guid)) {
				Credential credential = new Credential();
				credential.setAccount("TBL_CONTACT");
				credential.setPassword(guid);
				activity.messageBusiness.saveSyncRecord(credential);
			}
		}
	}
	
}
