/*
 * AlertDialog button handler that cancels the dialog and then finishes
 * ManageEmployeeOfCompanyAddActivity, leaving the add screen.
 */
package com.brinero.jiawu.activity.manage;

import android.app.AlertDialog;
import android.view.View;

class CompanyAddDialogCloseListener implements View.OnClickListener {
	final ManageEmployeeOfCompanyAddActivity activity;
	private final AlertDialog dialog;
	CompanyAddDialogCloseListener (ManageEmployeeOfCompanyAddActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
    @Override  
    public void onClick(View v) {  
        // Cancelling first keeps the dialog from outliving the window of the finishing activity.
        dialog.cancel();
        activity.finish();
    }  
}
