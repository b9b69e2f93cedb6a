/*
 * Confirm-button handler for the post delete dialog. It passes the employee's sku and the chosen
 * post's form name to the activity's updateEmployee.
 */
package com.brinero.jiawu.activity.manage;

import android.content.DialogInterface;

import com.brinero.jiawu.model.coupon.Questionnaire;

class DeleteDialogConfirmListener implements DialogInterface.OnClickListener {
	final CompanyInfoItemLongClickListener listener;
	private final int position;
	DeleteDialogConfirmListener (CompanyInfoItemLongClickListener listener, int position) {
		this.listener = listener;
		this.position = position;
	}
	
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// position was fixed when the dialog opened, so if posts is reloaded or reordered in the
		// meantime, a different entry is used.
		listener.activity.updateEmployee(
    			listener.activity.employee.getSku(),((Questionnaire)listener.activity.posts
    					.get(position)).getFormName());
	}
}
