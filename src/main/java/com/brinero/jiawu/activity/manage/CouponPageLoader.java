/*
 * Fetches one page of coupon history through the activity's coupon service and reports the outcome
 * to the activity's handler. On success it sends what 200 with the page list. On failure it sends
 * the service's last code with its last key, which is also stored in the static lastSerial for the
 * handler to show.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;
import android.util.Log;

/**
 * @ClassName: CouponPageLoader
 * @Description: TODO(拿券数据的任务)
 *
 */
class CouponPageLoader implements Runnable {
	
	final ManageVerificateCouponActivity activity;
	
	private final int pageNumber;

    CouponPageLoader(ManageVerificateCouponActivity activity, int pageNumber) {
    	this.activity = activity;
		this.pageNumber = pageNumber;
    }

    @Override
    public void run() {
        synchronized (this) {
        	// hasMore is cleared before the request.
        	activity.hasMore = false;
            activity.pendingCoupons = activity.couponService.listHistory( 
            		activity.appId,	activity.pageSize, pageNumber);
            
            Log.i("ManageVerificateCouponActivity", 
            		"userGuid:" + activity.appId + 
            		" pageSize:" + activity.pageSize + " " +
            		"loadPageNumber:" + pageNumber);
            
            if ( activity.pendingCoupons != null ) {
            	Message successMessage = activity.handler.obtainMessage();
            	successMessage.what = 200;
            	successMessage.obj = activity.pendingCoupons;
            	activity.handler.sendMessage(successMessage);
            } else {
            	Message errorMessage = activity.handler.obtainMessage();
            	// On failure the code comes from getLastCode, so the service's code picks the
            	// handler's branch, such as 203 or the default case.
            	errorMessage.what = activity.couponService.getLastCode();
            	ManageVerificateCouponActivity.lastSerial = activity.couponService.getLastKey();
            	errorMessage.obj = ManageVerificateCouponActivity.lastSerial;
            	activity.handler.sendMessage(errorMessage);
            }
        }
    }

}
