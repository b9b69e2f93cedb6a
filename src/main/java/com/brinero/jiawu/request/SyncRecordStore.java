/*
 * Reads and writes per-table sync records through TimeDao, keyed by a flag such as TBL_MSG or
 * TBL_RMSG. The Credential's password field carries the sync time string. Each call clears
 * lastError, then copies the DAO's error.
 */
package com.brinero.jiawu.request;

import android.content.Context;

import com.brinero.jiawu.dao2.TimeDao;
import com.brinero.jiawu.message.model.Credential;

public class SyncRecordStore {

	private TimeDao syncRecordDao = null;
	private String lastError;
	
	public SyncRecordStore(Context context) {
		this.syncRecordDao = new TimeDao(context);
	}

	private void clearError() {
		lastError = "";
	}
	
	public Credential getSyncRecord(String flag) {
		
		clearError();
		
		Credential syncRecord = syncRecordDao.queryByGuid(flag);
		lastError = syncRecordDao.getLastError();
		
		return syncRecord;
	}
 
	public boolean saveSyncRecord(Credential record) {
		clearError();
		boolean success = syncRecordDao.updateTime(record);
		lastError = syncRecordDao.getLastError();
		return success;
	}

}
