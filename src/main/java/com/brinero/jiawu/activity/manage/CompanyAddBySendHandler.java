/*
 * Passes result codes from background work to
 * ManageEmployeeOfCompanyAddBySendActivity.onServerResult. It holds the activity only weakly, so a
 * queued message does not keep a closed screen in memory.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class CompanyAddBySendHandler extends Handler {
	private WeakReference activityRef; // Weak Reference 用来向Activity传递结果
    public CompanyAddBySendHandler(Activity activity) {
    	this.activityRef = new WeakReference(activity);
    }  
    
    @Override  
    public void handleMessage(Message msg) {  
    	
    	// The raw reference is cast, so the constructor must be given this activity type or the
    	// cast throws. Once the activity has been collected, get() returns null and the code is
    	// dropped.
    	final ManageEmployeeOfCompanyAddBySendActivity activity = (ManageEmployeeOfCompanyAddBySendActivity)activityRef.get();  
        if (activity != null) {  
            activity.onServerResult(msg.what); 
        }  
    }
}
