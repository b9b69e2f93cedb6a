/*
 * Passes each message's what code to ServiceProviderInfo.handleResult on the thread that owns this
 * handler. The activity is held only through a weak reference, so a queued message cannot keep it
 * alive. Messages that arrive after it has been collected are dropped.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

  
class ServiceProviderInfoHandler extends Handler {
    private final WeakReference activityRef;
  
    public ServiceProviderInfoHandler(Activity activity) {  
        activityRef = new WeakReference(activity);  
    }  
  
    @Override  
    public void handleMessage(Message msg) {  
        ServiceProviderInfo activity = (ServiceProviderInfo) activityRef.get();  
  
        if (activity != null) {  
            activity.handleResult(msg.what);  
        }  
    }  
}
