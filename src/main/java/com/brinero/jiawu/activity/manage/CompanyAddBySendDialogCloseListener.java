/*
 * Button handler for a ConfirmDialog that dismisses the dialog and then closes the
 * ManageEmployeeOfCompanyAddBySendActivity that owns it.
 */
package com.brinero.jiawu.activity.manage;

import android.view.View;

import com.brinero.jiawu.overall.view.ConfirmDialog;

class CompanyAddBySendDialogCloseListener implements View.OnClickListener {
	final ManageEmployeeOfCompanyAddBySendActivity activity;
	private final ConfirmDialog dialog;
	CompanyAddBySendDialogCloseListener (ManageEmployeeOfCompanyAddBySendActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
    @Override  
    public void onClick(View v) {  
        // The dialog is dismissed before finish() so it is not left attached to an activity that
        // is finishing.
        dialog.dismissDialog();
        activity.finish();
    }  
}
