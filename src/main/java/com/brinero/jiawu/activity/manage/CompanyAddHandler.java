/*
 * Passes each message's what code, for example the 12 or 0 that CompanyAddSaveTask posts, to
 * ManageEmployeeOfCompanyAddActivity.handleResult. It goes through a weak reference so queued
 * messages do not hold on to the activity.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class CompanyAddHandler extends  Handler {
	private WeakReference activityRef; // Weak Reference 用来向Activity传递结果
    public CompanyAddHandler(Activity activity) {
    	this.activityRef = new WeakReference(activity);
    }  
    
    @Override  
    public void handleMessage(Message msg) {  
    	
    	// This is null once the activity has been collected, and then the message is ignored.
    	final ManageEmployeeOfCompanyAddActivity activity = (ManageEmployeeOfCompanyAddActivity)activityRef.get();  
        if (activity != null) {  
            activity.handleResult(msg.what); 
        }  
    }
}
