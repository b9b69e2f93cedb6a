/*
 * Passes load result codes to ImageBrowseActivity.handleLoadResult on the thread that owns this
 * handler. The activity is held weakly so a pending message cannot keep it alive. Messages that
 * arrive after it has been collected are ignored.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ImageBrowseHandler extends Handler {  
    private WeakReference activityRef;  
  
    public ImageBrowseHandler(Activity activity) {  
        activityRef = new WeakReference(activity);  
    }  
  
    @Override
	public void handleMessage(Message msg) {  
        ImageBrowseActivity activity = (ImageBrowseActivity) activityRef.get();  
        if (activity != null) {  
            activity.handleLoadResult(msg.what);  
        }  
    }  
}
