/*
 * Passes each message's what code to updateUi on ManageUserWithdrawalsActivity. The activity is
 * held only weakly, so once it is collected later messages are dropped.
 */
package com.brinero.jiawu.activity.manage;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * @ClassName: WithdrawalsHandler
 * @Description: TODO(ui更新处理)
 */
class WithdrawalsHandler extends Handler {
	
	private final WeakReference activityRef;
	
    public WithdrawalsHandler(Activity activity) {
        activityRef = new WeakReference(activity);
    }
    
    @Override
    public void handleMessage(final Message msg) {
    	// The cast requires the activity passed in to be a ManageUserWithdrawalsActivity.
    	ManageUserWithdrawalsActivity activity = (ManageUserWithdrawalsActivity)activityRef.get();
    	if (activity != null) {
    		activity.updateUi(msg.what);
    	}
    }
}
