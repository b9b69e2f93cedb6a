/*
 * Combines a local contact DAO, a remote contact HTTP client and a sync-record store into one
 * object for contacts and fans. Reads come from the DAO, and searches go to the server with the
 * stored sync time of a named table. Saves and deletes write back to the DAO. Calls leave error
 * text in errorMessage and searches leave the server time in syncTime, so callers read
 * getErrorMessage or getSyncTime right after the call they care about.
 */
package com.brinero.jiawu.business;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brinero.jiawu.request.SyncRecordStore;
import com.brinero.jiawu.contact.dao.ContactDao;
import com.brinero.jiawu.contact.ContactHttp;
import com.brinero.jiawu.message.model.Credential;
import com.brinero.jiawu.overall.conf.Apps;

import java.util.List;

public class ContactBusiness {
	/**
	 * Reads and searches set this only when they fail, but every non-empty save or delete sets it,
	 * so it can still hold text from an earlier call.
	 */
	private String errorMessage;
	private ContactDao localStore;
	private ContactHttp remoteStore;
	private SyncRecordStore tableStore;
	/**
	 * Copied from remoteStore.getLastTime() after each search with a non-empty key, even when the
	 * search returned null.
	 */
	private String syncTime;

	public ContactBusiness(Context location) {
		localStore = new ContactDao(location);
		remoteStore = new ContactHttp(location);
		tableStore = new SyncRecordStore(location);
	}

	@SuppressWarnings("rawtypes")
	public List getContacts() {
		List ret = localStore.queryContactsType0();
		if (ret == null) {
			errorMessage = localStore.getErrorMessage();
		}else{
			Log.i("ContactBusiness", ret.toString());
		}
		return ret;
	}

	@SuppressWarnings("rawtypes")
	public List searchContacts(String search_key) {
		List ret = null;
		if (!TextUtils.isEmpty(search_key)) {
			// The record's password field carries the sync timestamp string that is sent to the
			// server as the second argument.
			Credential sync_record = tableStore
					.getSyncRecord("TBL_CONTACT");
			// no sync record yet: start from the earliest sync time
			if (sync_record == null) {
				sync_record = new Credential();
				sync_record.setPassword("2013-01-01 00:00:00");
				Apps.setBusy(true);
			}
			// Flags busy whenever the time equals the default, whether it came from a stored
			// record or from the fallback above.
			if("2013-01-01 00:00:00".equals(sync_record.getPassword())){
				Apps.setBusy(true);
			}
			ret = remoteStore.getContactList(search_key,
					sync_record.getPassword());
			syncTime = remoteStore.getLastTime();
			if(ret==null){
				errorMessage = remoteStore.getErrorMessage();
			}
		}
		return ret;
	}

	@SuppressWarnings("rawtypes")
	public boolean saveContacts(List users) {
		boolean ret = false;
		// Null or empty lists skip the DAO and return false without touching errorMessage.
		if (users != null && users.size() > 0) {
			ret = localStore.saveContactsType0(users);
			errorMessage = localStore.getErrorMessage();
		}
		return ret;
	}

	@SuppressWarnings("rawtypes")
	public List getFans() {
		List ret = localStore.queryContactsType1();
		if (ret == null) {
			errorMessage = localStore.getErrorMessage();
		}else{
			Log.i("ContactBusiness", ret.toString());
		}
		return ret;
	}

	@SuppressWarnings("rawtypes")
	public List searchFans(String search_key) {
		List ret = null;
		if (!TextUtils.isEmpty(search_key)) {
			Credential sync_record = tableStore.getSyncRecord("TBL_FANS");
			if (sync_record == null) {
				sync_record = new Credential();
				sync_record.setPassword("2013-01-01 00:00:00");
				Apps.setBusy(true);
			}
			if("2013-01-01 00:00:00".equals(sync_record.getPassword())){
				Apps.setBusy(true);
			}
			// Same flow as searchContacts, but it uses the TBL_FANS record and the paged list
			// call.
			ret = remoteStore.getContactListPaged(search_key, sync_record.getPassword());
			syncTime = remoteStore.getLastTime();
			if(ret==null){
				errorMessage = remoteStore.getErrorMessage();
			}
		}
		return ret;
	}

	@SuppressWarnings("rawtypes")
	public boolean saveFans(List fans) {
		boolean ret = false;
		if (fans != null && fans.size() > 0) {
			ret = localStore.saveContactsType1(fans);
			errorMessage = localStore.getErrorMessage();
		}
		return ret;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public boolean removeContact(String contact_guid) {
		boolean ret = false;
		if (!TextUtils.isEmpty(contact_guid)) {
			ret = localStore.deleteContact(contact_guid);
			errorMessage = localStore.getErrorMessage();
		}
		return ret;
	}

	public String getSyncTime() {
		return syncTime;
	}

	@SuppressWarnings("rawtypes")
	public List findByGuid(String keyWord) {
		// The keyword is matched through queryContactsByName; a null result records the DAO error.
		List result = localStore.queryContactsByName(keyWord);
		if(result==null){
			errorMessage = localStore.getErrorMessage();
		}
		return result;
	}
}
