/*
 * Button listener that cancels its dialog and then finishes the activity, so the screen closes
 * along with the dialog.
 */
package com.brinero.jiawu.activity.manage;

import android.app.AlertDialog;
import android.view.View;

/**
 * @ClassName: ServiceProviderDialogExitListener
 * @Description: TODO(退出对话框事件监听类)
 */
class ServiceProviderDialogExitListener implements View.OnClickListener {
	
	final ServiceProviderInfo activity;
	
    private final AlertDialog dialog;
	
    ServiceProviderDialogExitListener(ServiceProviderInfo activity, AlertDialog dialog) {
    	this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
    	dialog.cancel();
    	activity.finish();
    }
}
