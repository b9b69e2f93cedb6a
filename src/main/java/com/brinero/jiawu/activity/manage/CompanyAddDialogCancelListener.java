/*
 * AlertDialog button handler that cancels the dialog and leaves ManageEmployeeOfCompanyAddActivity
 * on screen. CompanyAddDialogCloseListener also finishes the activity.
 */
package com.brinero.jiawu.activity.manage;

import android.app.AlertDialog;
import android.view.View;

class CompanyAddDialogCancelListener implements View.OnClickListener {
	final ManageEmployeeOfCompanyAddActivity activity;
	private final AlertDialog dialog;
	CompanyAddDialogCancelListener (ManageEmployeeOfCompanyAddActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
    @Override  
    public void onClick(View v) {  
        dialog.cancel();
    }  
}
