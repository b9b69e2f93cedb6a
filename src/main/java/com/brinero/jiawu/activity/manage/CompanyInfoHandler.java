package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Hides the shared loading view on every message, then forwards the code if the activity is alive.
 */
class CompanyInfoHandler extends Handler {
	private WeakReference activityRef; 
    public CompanyInfoHandler(Activity activity) {
    	this.activityRef = new WeakReference(activity);
    }  
    
    @Override  
    public void handleMessage(Message msg) {  
    	
    	// loadingView is static, and the activity clears it when it is destroyed.
    	if (ManageEmployeeOfCompanyInfoActivity.loadingView != null) {
    		ManageEmployeeOfCompanyInfoActivity.loadingView.setVisibility(View.GONE);
    	}
    	final ManageEmployeeOfCompanyInfoActivity activity = (ManageEmployeeOfCompanyInfoActivity)activityRef.get();  
        if (activity != null) {  
            activity.handleResult(msg.what); 
        }  
    }
}
