package com.brinero.jiawu.activity.main;

import com.brinero.jiawu.data.account.DataCacheFacade;

/**
 * Looks up the record of the current user and caches it.
 * 
 */
class SubmitRequestTask implements Runnable {
	final MobileAndVerificationActivity activity;

	SubmitRequestTask(MobileAndVerificationActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs off the UI thread because the lookup and caching touch the network and storage.
	 */
	@Override
	public void run() {
		final DataCacheFacade dataCache = new DataCacheFacade(activity);
		dataCache.saveShopInfo(dataCache.getShopInfo(activity.user.getCustomerName()));
	}
}
