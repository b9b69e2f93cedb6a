/*
 * Loads the current user's shop record into pendingShopInfo and tells formWatcher whether it has a
 * category: message 1 if the category is non-blank, 0 otherwise. If Apps.avatarUrl is unset, it is
 * first filled from the local database's current user.
 */
package com.brinero.jiawu.activity.manage;

import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.util.CommonUtils;

/**
 * @ClassName: ServiceProviderFetchTask
 * @Description: TODO(抓取相关服务提供商)
 */
class ServiceProviderFetchTask implements Runnable {
	
	final ServiceProviderInfo activity;
	
	ServiceProviderFetchTask(ServiceProviderInfo activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			if ( Apps.avatarUrl == null ) {
				Apps.avatarUrl = activity.localDbHelper.getCurrentUser().getCustomerName();
			} 
			activity.pendingShopInfo = 
					activity.shopInfoDao.getShopInfo(Apps.avatarUrl);
				
			if (!CommonUtils.isBlank(activity.pendingShopInfo.getCategory())) {
				activity.formWatcher.sendMessage(activity.formWatcher.obtainMessage( 1 ));
			} else {
				activity.formWatcher.sendMessage(activity.formWatcher.obtainMessage( 0 ));
			}  
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
