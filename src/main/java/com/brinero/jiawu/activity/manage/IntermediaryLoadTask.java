/*
 * Fetches the intermediary's employee list again through employeeService. It reports 1 when a list
 * came back, 3 when the service's last code is 203, and 0 otherwise.
 */
package com.brinero.jiawu.activity.manage;

import android.os.Message;
import android.util.Log;

class IntermediaryLoadTask implements Runnable {
	final ManageEmployeeOfIntermediary intermediary;
	IntermediaryLoadTask (ManageEmployeeOfIntermediary intermediary) {
		this.intermediary = intermediary;
	}
	
    @Override  
    public void run() {

    	// Clearing first keeps employees null for the whole fetch, so the item listeners ignore
    	// taps and long presses until the new list is in place.
    	intermediary.employees = null;
    	intermediary.employees = intermediary.employeeService.getEmployees((String) null);
    	Message msg = new Message();  
    	if (null != intermediary.employees) {
        	msg.what = 1;
        } else {
        	Log.i("infomsg", intermediary.employeeService.getLastCode() + "");
        	if (intermediary.employeeService.getLastCode() == 203) {
        		msg.what = 3;
        	} else {
        		msg.what = 0;
        	}
        }
    	
    	intermediary.handler.sendMessage(msg);
    }
}
