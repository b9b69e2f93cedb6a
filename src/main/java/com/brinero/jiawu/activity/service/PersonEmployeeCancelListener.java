/*
 * Dismisses the employee screen's confirm dialog on cancel. It leaves the result and the activity
 * unchanged.
 */
package com.brinero.jiawu.activity.service;

import android.view.View;

class PersonEmployeeCancelListener implements View.OnClickListener {
    final PersonEmployeeDetailActivity activity;
    PersonEmployeeCancelListener(PersonEmployeeDetailActivity activity){
        this.activity=activity;
    }

	@Override
	public void onClick(View v) {
		activity.confirmDialog.dismissDialog();
	}
	
};
