/*
 * Deletes the activity's contacts on a worker thread and then reports back through the activity's
 * handler. Each profile in userContacts goes down one of two paths chosen by its grade, and a
 * failed per-name delete posts message 0. After the loop the current sync time, if any, is saved
 * as a "TBL_CONTACT" sync record. Message 1 is always posted last, even after failures.
 */
package com.brinero.jiawu.activity.contact;

import android.text.TextUtils;
import android.util.Log;

import com.brinero.jiawu.message.model.Credential;
import com.brinero.jiawu.model.contact.ElderProfile;
import com.brinero.jiawu.overall.conf.Apps;

/**
 * 
 * 异步删除选中联系人
 *
 *
 */
class ContactDeleteTask2 implements Runnable {
	/**
	 * Owning screen; every service, the contact list and the handler are read from its fields.
	 */
	final ContactMainActivity activity;
	
	ContactDeleteTask2(ContactMainActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		for (ElderProfile profile : activity.userContacts) {
			if (profile.getGrade() == 1) {
				// Grade 1 profiles are not deleted by their own data: the call takes the global
				// Apps.avatarUrl, so it runs once per grade 1 entry.
				long deleteCouponTemp = activity.contactRemoveService.deleteByUser(Apps.avatarUrl);
				// A result of -1 means failure and closes the service; any other value, including
				// other negatives, is logged as success.
				if (deleteCouponTemp != -1) {
					// 成功
					Log.i("删除联系人", "成功！！");
				} else {
					// 失败
					activity.contactRemoveService.close();
					Log.i("删除联系人", "失败！！");
				}
			} else {
				// Other grades are deleted by name, and only when couponBusiness reports that name
				// present, so absent names are skipped silently.
				boolean couponRemoveTemp = activity.couponBusiness.hasAddress(profile.getName());
				if (couponRemoveTemp) {
					long deleteCouponTemp = activity.couponBusiness.delete(profile.getName());
					// Only a negative result counts as failure; message 0 goes out per failed
					// profile and the loop keeps going.
					if (deleteCouponTemp < 0) {
						activity.handler.sendMessage(activity.handler.obtainMessage(0));
					}
				}
			}
		}
		String guid = activity.contactBusiness.getSyncTime();
		if (!TextUtils.isEmpty(guid)) {
			Credential credential = new Credential();
			credential.setAccount("TBL_CONTACT");
			credential.setPassword(guid);
			activity.messageBusiness.saveSyncRecord(credential);
		}
		// Sent unconditionally, so the UI sees completion after zero or more failure messages.
		activity.handler.sendMessage(activity.handler.obtainMessage(1));
	}
	
}
