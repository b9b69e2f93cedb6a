/*
 * Confirm button of the submit dialog: it closes the dialog, shows the progress bar and hands
 * ServiceProviderSaveTask to the activity's taskRunner.
 */
package com.brinero.jiawu.activity.manage;

import android.app.AlertDialog;
import android.view.View;

/**
 * @ClassName: ServiceProviderSaveListener
 * @Description: TODO(提交对话框事件监听类)
 */
class ServiceProviderSaveListener implements View.OnClickListener {
	
	final ServiceProviderInfo activity;
	
	private final AlertDialog dialog;
	
    ServiceProviderSaveListener(ServiceProviderInfo activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
    
	@Override
	public void onClick(View v) {
    	dialog.cancel();
    	activity.progressBar.setVisibility(View.VISIBLE);
    	activity.taskRunner.execute(new ServiceProviderSaveTask(this));
	}
}
