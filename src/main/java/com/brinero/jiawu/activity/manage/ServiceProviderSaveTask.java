/*
 * Copies the form into a shop record and submits it. pendingShopInfo is used when present,
 * otherwise shopInfo, and nothing happens if both are null. The record goes out with the
 * activity's longitude and latitude, followed by a check-state request. Only when both succeed is
 * it saved through saveShopInfo and message 2 sent to formWatcher; any failure sends 0.
 */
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
		if ( listener.activity.pendingShopInfo != null) {
			// The form-to-record mapping: shop name goes to code, principal to unit, creation time
			// to specification, run time to brand, area to model, address to category, contact to
			// subcategory and details to material, with text trimmed.
			listener.activity.pendingShopInfo.setCode(
					listener.activity.shopNameEdit.getText().toString().trim());
			
			listener.activity.pendingShopInfo.setUnit(
					listener.activity.principalEdit.getText().toString().trim());
			
			listener.activity.pendingShopInfo.setSpecification(
					listener.activity.createTimeText.getText().toString().trim());
			
			listener.activity.pendingShopInfo.setBrand(
					listener.activity.runTimeEdit.getText().toString().trim());
			
			// shopArea is stored as is, without trimming.
			listener.activity.pendingShopInfo.setModel(
					listener.activity.shopArea);
			
			listener.activity.pendingShopInfo.setCategory(
					listener.activity.shopAddressText.getText().toString().trim());
			
			listener.activity.pendingShopInfo.setSubcategory(
					listener.activity.contactEdit.getText().toString().trim());
			
			listener.activity.pendingShopInfo.setMaterial(
					listener.activity.detailsText.getText().toString().trim());
			
			// Quantity is set to 2 before submitting.
			listener.activity.pendingShopInfo.setQuantity(2);
			
			// The result is kept in isSubmitted on the activity as well as deciding the branch
			// below.
			listener.activity.isSubmitted = listener.activity.shopInfoDao.submitShopInfo(
					listener.activity.pendingShopInfo, listener.activity.longitude, listener.activity.latitude);
			
			if (listener.activity.isSubmitted) {
				if (listener.activity.shopInfoDao.submitCheckState(
						listener.activity.pendingShopInfo)) {
					// The record is saved only after both server calls succeed, so a failed check
					// leaves it unsaved by this task.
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
			listener.activity.shopInfo.setCode(
					listener.activity.shopNameEdit.getText().toString().trim());
			
			listener.activity.shopInfo.setUnit(
					listener.activity.principalEdit.getText().toString().trim());
			
			listener.activity.shopInfo.setSpecification(
					listener.activity.createTimeText.getText().toString().trim());
			
			listener.activity.shopInfo.setBrand(
					listener.activity.runTimeEdit.getText().toString().trim());
			
			listener.activity.shopInfo.setModel(
					listener.activity.shopArea);
			
			listener.activity.shopInfo.setCategory(
					listener.activity.shopAddressText.getText().toString().trim());
			
			listener.activity.shopInfo.setSubcategory(
					listener.activity.contactEdit.getText().toString().trim());
			
			listener.activity.shopInfo.setMaterial(
					listener.activity.detailsText.getText().toString().trim());
			
			listener.activity.shopInfo.setQuantity(2);
			
			listener.activity.isSubmitted = listener.activity.shopInfoDao.submitShopInfo(
					listener.activity.shopInfo, listener.activity.longitude, listener.activity.latitude);
			
			if ( listener.activity.isSubmitted ) {
				if ( listener.activity.shopInfoDao.submitCheckState(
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
