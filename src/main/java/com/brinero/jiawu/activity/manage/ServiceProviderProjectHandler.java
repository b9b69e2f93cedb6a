/*
 * Passes each message's what code to ServiceProviderProjectActivity.handleResultCode on the thread
 * that owns this handler. A weak reference lets the activity be collected, after which queued
 * messages are silently dropped.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

  
class ServiceProviderProjectHandler extends Handler {  
    private final WeakReference activityRef;  
  
    public ServiceProviderProjectHandler(Activity activity) {  
        activityRef = new WeakReference(activity);  
    }  
  
    @Override  
    public void handleMessage(Message msg) {  
        ServiceProviderProjectActivity activity = (ServiceProviderProjectActivity) activityRef.get();  
        if (activity != null) {  
            activity.handleResultCode(msg.what);  
        }  
    }  
}
