package com.brinero.jiawu.activity.manage;

/**
 * @ClassName: ServiceProviderSaveTask
 * @Description: TODO(提交申请)
 */
class ServiceProviderSaveTask implements Runnable {

	final ServiceProviderSaveListener listener;
	
	ServiceProviderSaveTask(ServiceProviderSaveListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// pendingShopInfo takes priority, and shopInfo is used only when it is null. If both are
		// null, nothing is sent and the progress bar stays visible. Status 2 is set before
		// submitting.
		if ( listener.activity.pendingShopInfo != null) {
			listener.activity.pendingShopInfo.setName(
					listener.activity.shopNameEdit.getText().toString().trim());
			
			listener.activity.pendingShopInfo.setPrincipal(
					listener.activity.principalEdit.getText().toString().trim());
			
			listener.activity.pendingShopInfo.setCreateTime(
					listener.activity.createTimeText.getText().toString().trim());
			
			listener.activity.pendingShopInfo.setRunTime(
					listener.activity.runTimeEdit.getText().toString().trim());
			
			listener.activity.pendingShopInfo.setArea(
					listener.activity.shopArea);
			
			listener.activity.pendingShopInfo.setAddress(
					listener.activity.shopAddressText.getText().toString().trim());
			
			listener.activity.pendingShopInfo.setContact(
					listener.activity.contactEdit.getText().toString().trim());
			
			listener.activity.pendingShopInfo.setDetails(
					listener.activity.detailsText.getText().toString().trim());
			
			listener.activity.pendingShopInfo.setStatus(2);
			
			listener.activity.isSubmitted = listener.activity.shopInfoDao.submitShopInfo(
					listener.activity.pendingShopInfo, listener.activity.longitude, listener.activity.latitude);
			
			// Only a submit followed by a successful update saves locally and sends 2. Either
			// failure sends 0.
			if (listener.activity.isSubmitted) {
				if (listener.activity.shopInfoDao.updateShopInfo(
						listener.activity.pendingShopInfo)) {
					listener.activity.shopInfoDao.saveShopInfo(listener.activity.pendingShopInfo);
					listener.activity.formWatcher
						.sendMessage(listener.activity.formWatcher.obtainMessage(2));
				}
				else {
					listener.activity.formWatcher
							.sendMessage(listener.activity.formWatcher.obtainMessage(0));
				}
			} else {
				listener.activity.formWatcher
							.sendMessage(listener.activity.formWatcher.obtainMessage(0));
			}
		} else if (listener.activity.shopInfo != null) {
			listener.activity.shopInfo.setName(
					listener.activity.shopNameEdit.getText().toString().trim());
			
			listener.activity.shopInfo.setPrincipal(
					listener.activity.principalEdit.getText().toString().trim());
			
			listener.activity.shopInfo.setCreateTime(
					listener.activity.createTimeText.getText().toString().trim());
			
			listener.activity.shopInfo.setRunTime(
					listener.activity.runTimeEdit.getText().toString().trim());
			
			listener.activity.shopInfo.setArea(
					listener.activity.shopArea);
			
			listener.activity.shopInfo.setAddress(
					listener.activity.shopAddressText.getText().toString().trim());
			
			listener.activity.shopInfo.setContact(
					listener.activity.contactEdit.getText().toString().trim());
			
			listener.activity.shopInfo.setDetails(
					listener.activity.detailsText.getText().toString().trim());
			
			listener.activity.shopInfo.setStatus(2);
			
			listener.activity.isSubmitted = listener.activity.shopInfoDao.submitShopInfo(
					listener.activity.shopInfo, listener.activity.longitude, listener.activity.latitude);
			
			if ( listener.activity.isSubmitted ) {
				if ( listener.activity.shopInfoDao.updateShopInfo(
						listener.activity.shopInfo) ) {
					listener.activity.shopInfoDao.saveShopInfo(listener.activity.shopInfo);
					listener.activity.formWatcher
						.sendMessage(listener.activity.formWatcher.obtainMessage(2));
				}
				else {
					listener.activity.formWatcher
							.sendMessage(listener.activity.formWatcher.obtainMessage(0));
				}
			} else {
				listener.activity.formWatcher
						.sendMessage(listener.activity.formWatcher.obtainMessage(0));
			}
		}	
	}
}
