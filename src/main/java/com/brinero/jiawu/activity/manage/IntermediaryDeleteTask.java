/*
 * Deletes an employee through employeeService using the two given identifiers, then posts 2 on
 * success or 4 on failure to the intermediary's handler.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;

class IntermediaryDeleteTask implements Runnable {
	final ManageEmployeeOfIntermediary intermediary;
	private final String employeeGuid;
	private final String intermediaryGuid;
	IntermediaryDeleteTask (ManageEmployeeOfIntermediary intermediary, String employeeGuid, String intermediaryGuid) {
		this.intermediary = intermediary;
		this.employeeGuid = employeeGuid;
		this.intermediaryGuid = intermediaryGuid;
	}
	
    @Override  
    public void run() {  
    	Message msg = new Message();  

    	// The arguments follow the constructor's order, employee guid first and intermediary guid
    	// second; swapping them would send each identifier to the wrong parameter.
    	if (intermediary.employeeService.deleteEmployee(this.employeeGuid, this.intermediaryGuid)) {
    		
    		msg.what = 2;
    	} else {
    		
    		msg.what = 4;
    	}
    	
    	intermediary.handler.sendMessage(msg);
    }
}
