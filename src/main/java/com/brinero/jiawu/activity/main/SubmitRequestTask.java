package com.brinero.jiawu.activity.main;

import com.brinero.jiawu.data.account.DataCacheFacade;

/**
 * Looks up the cached record of the current user and removes it.
 * 
 */
class SubmitRequestTask implements Runnable {
	final MobileAndVerificationActivity activity;

	SubmitRequestTask(MobileAndVerificationActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs off the UI thread because the cache lookup and removal may touch storage.
	 */
	@Override
	public void run() {
		final DataCacheFacade dataCache = new DataCacheFacade(activity);
		dataCache.removeRecord(dataCache.findRecord(activity.user.getUserGuid()));
	}
}
