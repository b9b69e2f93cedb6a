/*
 * Loads the employee's posts from AddressCache, keyed by the employee's sku, and stores them in
 * the activity's posts field. It posts 2 when a list came back, or 0 when the result was null.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;

import com.brinero.jiawu.data.account.AddressCache;

class CompanyInfoLoadTask implements Runnable {
	final ManageEmployeeOfCompanyInfoActivity activity;
	CompanyInfoLoadTask (ManageEmployeeOfCompanyInfoActivity activity) {
		this.activity = activity;
	}
	
    @Override  
    public void run() {  
    	Message msg = new Message();  
    	
    	AddressCache addressCache = new AddressCache(activity);
    	// posts is replaced on the thread running this task before the message is sent, so code on
    	// the handler side should read it only after the code is delivered.
    	activity.posts = addressCache.loadAddresses(activity.employee.getSku());
    	
    	if (null != activity.posts) {
        	msg.what = 2;
        	activity.handler.sendMessage(msg);
        } else {
        	msg.what = 0;
        	activity.handler.sendMessage(msg);
        }
    }  
}
