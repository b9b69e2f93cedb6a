/*
 * Handler for ManageEmployeeOfCompanyInfoActivity that keeps only a weak reference. A message that
 * arrives after the screen is gone neither touches its views nor keeps it in memory.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * While the activity is alive, hides its loading view and forwards the code.
 */
class CompanyInfoHandler extends Handler {
	private WeakReference activityRef; 
    public CompanyInfoHandler(Activity activity) {
    	this.activityRef = new WeakReference(activity);
    }  
    
    @Override  
    public void handleMessage(Message msg) {  
    	
    	final ManageEmployeeOfCompanyInfoActivity activity = (ManageEmployeeOfCompanyInfoActivity)activityRef.get();  
        if (activity != null) {  
            // The loading view is hidden before handleResult runs, so every code, a failure
            // included, ends the loading state before the activity reacts to it.
            activity.loadingView.setVisibility(View.GONE);
            activity.handleResult(msg.what); 
        }  
    }
}
