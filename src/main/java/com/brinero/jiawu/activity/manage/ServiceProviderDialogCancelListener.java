/*
 * Button listener that cancels the dialog it was built with and leaves the screen in place.
 */
package com.brinero.jiawu.activity.manage;

import android.app.AlertDialog;
import android.view.View;

/**
 * @ClassName: ServiceProviderDialogCancelListener
 * @Description: TODO(取消对话框事件监听类)
 */
class ServiceProviderDialogCancelListener implements View.OnClickListener {
	
	final ServiceProviderInfo activity;
	
    private final AlertDialog dialog;
	
    ServiceProviderDialogCancelListener(ServiceProviderInfo activity, AlertDialog dialog) {
    	this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
    	dialog.cancel();
    }
}
