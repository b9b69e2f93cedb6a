/*
 * Passes each message's what code to CompanyServiceProjectActivity.handleResult on the thread that
 * owns this handler. The activity is held only through a weak reference, so a queued message does
 * not keep it alive. Messages that arrive after it has been collected are dropped.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class CompanyServiceProjectHandler extends Handler {  
    private final WeakReference activityRef;  
  
    public CompanyServiceProjectHandler(Activity activity) {  
        activityRef = new WeakReference(activity);  
    }  
  
    @Override
	public void handleMessage(Message msg) {  
        CompanyServiceProjectActivity activity = (CompanyServiceProjectActivity) activityRef.get();  
        if (activity != null) {  
            activity.handleResult(msg.what);  
        }  
    }  
}
