/*
 * Passes result codes, such as the 12 or 0 from CompanyDetailSaveTask, to
 * ManageEmployeeOfCompanyDetailActivity.handleResult. It holds the activity weakly, so the
 * activity can be collected while a message is still queued.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class CompanyDetailHandler extends Handler {
	private WeakReference activityRef; // Weak Reference 用来向Activity传递结果
    public CompanyDetailHandler(Activity activity) {
    	this.activityRef = new WeakReference(activity);
    }  
    @Override  
    public void handleMessage(Message msg) {  
    	// Because of the cast, the constructor must be given a
    	// ManageEmployeeOfCompanyDetailActivity. If the reference is now null, the code is
    	// dropped.
    	final ManageEmployeeOfCompanyDetailActivity activity = (ManageEmployeeOfCompanyDetailActivity)activityRef.get();  
        if (activity != null) {  
            activity.handleResult(msg.what); 
        }  
    }
}
