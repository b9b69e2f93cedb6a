/*
 * Assigns a new GUID as the employee's sku and saves the employee through the activity's
 * dataSource. It then posts 12 on success or 0 on failure to the activity's handler.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;

import com.brinero.jiawu.overall.util.GuidGenerator;

/**
 * 提交员工信息线程
 */
class CompanyAddSaveTask implements Runnable {
	final ManageEmployeeOfCompanyAddActivity activity;
	CompanyAddSaveTask (ManageEmployeeOfCompanyAddActivity activity) {
		this.activity = activity;
	}

    @Override  
    public void run() {  
        Message msg = new Message();  
              
        // The sku is set before saving, so saveEmployee receives the employee with its identifier
        // already in place.
        String guid = GuidGenerator.generate();
        activity.employee.setSku(guid);
        
        if (activity.dataSource.saveEmployee(activity.employee)) {
        	msg.what = 12;
        } else {
        	msg.what = 0;
        }
        activity.handler.sendMessage(msg);
    }
}
