/*
 * Writes the activity's edited employee through dataManager.updateEmployee and posts 12 to the
 * activity's handler when it succeeds, or 0 when it fails.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;

class CompanyDetailSaveTask implements Runnable {
	final ManageEmployeeOfCompanyDetailActivity activity;
	CompanyDetailSaveTask (ManageEmployeeOfCompanyDetailActivity activity) {
		this.activity = activity;
	}

    @Override  
    public void run() {  
        Message msg = new Message();  
              
        // Unlike the add tasks, this does not generate a new sku; the employee keeps its existing
        // identifier for the update.
        if (activity.dataManager.updateEmployee(activity.employee)) {
        	msg.what = 12;
        } else {
        	msg.what = 0;
        }
        activity.handler.sendMessage(msg);
    }
}
