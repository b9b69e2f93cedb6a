/*
 * Asks UserDetailHttp to delete a post for an employee, given by guid and title. It reports 3 on
 * success or 4 on failure through the activity's handler.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;

import com.brinero.jiawu.company.http.UserDetailHttp;

class CompanyInfoDeleteTask implements Runnable {
	final ManageEmployeeOfCompanyInfoActivity activity;
	private final String guid;
	private final String title;
	CompanyInfoDeleteTask (ManageEmployeeOfCompanyInfoActivity activity, String guid, String title) {
		this.activity = activity;
		this.guid = guid;
		this.title = title;
	}
	
    @Override  
    public void run() {  
    	Message msg = new Message();  
    	
    	// A new UserDetailHttp is built from the activity on each run, and its boolean result
    	// alone decides which code is sent.
    	UserDetailHttp userDetail = new UserDetailHttp(activity);
    	if (userDetail.deleteUserPost(guid, title) ){
    		
    		msg.what = 3;
    	} else {
    		
    		msg.what = 4;
    	}
    	
    	activity.handler.sendMessage(msg);
    }  
}
