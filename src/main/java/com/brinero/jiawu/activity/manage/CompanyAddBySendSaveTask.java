/*
 * Stamps the activity's employee with a fresh GUID as its sku and submits it with workInfo through
 * employeeService.addEmployee. It then posts 8 on success or 9 on failure to the activity's
 * handler.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;

import com.brinero.jiawu.overall.util.GuidGenerator;

/**
 * 提交员工信息线程
 */
class CompanyAddBySendSaveTask implements Runnable {
	final ManageEmployeeOfCompanyAddBySendActivity activity;
	CompanyAddBySendSaveTask (ManageEmployeeOfCompanyAddBySendActivity activity) {
		this.activity = activity;
	}

    @Override  
    public void run() {  

        Message msg = new Message();  
              
        // A new sku is generated on every run, so running the task again submits the employee
        // under a different identifier.
        String guid = GuidGenerator.generate();
        activity.employee.setSku(guid);
        
        if (activity.employeeService.addEmployee(activity.employee, activity.workInfo)) {
        	msg.what = 8;
        } else {
        	msg.what = 9;
        }
        
        activity.handler.sendMessage(msg);
    }
}
