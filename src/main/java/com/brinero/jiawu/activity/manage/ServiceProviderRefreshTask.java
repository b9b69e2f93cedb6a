/*
 * Saves pendingShopInfo through shopInfoDao, with no message back.
 */
package com.brinero.jiawu.activity.manage;

/**
 * @ClassName: ServiceProviderRefreshTask
 * @Description: TODO(保存店铺信息)
 */
class ServiceProviderRefreshTask implements Runnable {

	final ServiceProviderInfo activity;
	
	ServiceProviderRefreshTask(ServiceProviderInfo activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.shopInfoDao.saveShopInfo(activity.pendingShopInfo);
	}
}
