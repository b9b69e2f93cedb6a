/*
 * On confirm, closes the dialog and returns the employee's user guid as "candidateGuid" before
 * finishing.
 */
package com.brinero.jiawu.activity.service;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class PersonEmployeeConfirmListener implements View.OnClickListener {
    final PersonEmployeeDetailActivity activity;

    PersonEmployeeConfirmListener(PersonEmployeeDetailActivity activity){
        this.activity=activity;
    }

	@Override
	public void onClick(View v) {
		activity.confirmDialog.dismissDialog();
		Intent intent = new Intent();
		intent.putExtra("candidateGuid", activity.employee.getUserGuid());
		// The result is set on the parent activity, which is where the caller must read it.
		activity.getParent().setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
	
};
