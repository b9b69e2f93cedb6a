/*
 * Confirm-button handler that deletes the employee at the long-pressed position. It passes the
 * current user's customer name and that employee's sku to deleteEmployee.
 */
package com.brinero.jiawu.activity.manage;

import android.content.DialogInterface;

import com.brinero.jiawu.model.OrderRecord;

class IntermediaryDeleteConfirmListener implements DialogInterface.OnClickListener {
	final IntermediaryItemLongClickListener listener;
	private final int position;
	IntermediaryDeleteConfirmListener (IntermediaryItemLongClickListener listener, int position) {
		this.listener = listener;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// The current user is read when confirm is pressed, not when the dialog opened. If
		// getCurrentUser returns null, the next line throws.
		OrderRecord user = listener.intermediary.userDao.getCurrentUser();
		listener.intermediary.deleteEmployee(user.getCustomerName(), listener.intermediary.employees.get(position).getSku());
	}
}
