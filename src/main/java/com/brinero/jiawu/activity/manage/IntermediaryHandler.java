/*
 * Passes each message's what code to ManageEmployeeOfIntermediary.showResult while the activity
 * still exists. It holds the activity weakly, so queued messages do not keep it alive.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class IntermediaryHandler extends Handler {
	private WeakReference intermediaryRef;
	
    public IntermediaryHandler(Activity activity) {  
    	this.intermediaryRef = new WeakReference(activity);
    }  
    
    @Override  
    public void handleMessage(Message msg) {  
        
    	// This is cast to ManageEmployeeOfIntermediary, so the constructor must receive that
    	// activity. Once it has been collected, get() is null and the message is ignored.
    	final ManageEmployeeOfIntermediary intermediary = (ManageEmployeeOfIntermediary)intermediaryRef.get();  
        if (intermediary != null) {  
            intermediary.showResult(msg.what); 
        }  
    }
}
