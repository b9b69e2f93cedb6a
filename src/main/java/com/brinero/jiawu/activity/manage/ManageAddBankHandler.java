/*
 * Passes each message's what code to ManageAddBankActivity.handleStatus on the thread that owns
 * this handler. The activity is held weakly, so messages that arrive after it has been collected
 * are dropped.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ManageAddBankHandler extends Handler {  
    private final WeakReference activityRef;  
  
    public ManageAddBankHandler(Activity activity) {  
        activityRef = new WeakReference(activity);  
    }  
  
    @Override
	public void handleMessage(Message msg) {  
        ManageAddBankActivity activity = (ManageAddBankActivity) activityRef.get();  
  
        if (activity != null) {  
            activity.handleStatus(msg.what);  
        }  
    }  
}
