/*
 * A long press on an employee row records it as selectedPosition and opens a dialog that asks to
 * confirm deleting that employee by name. Cancel goes to IntermediaryDeleteCancelListener and
 * confirm to IntermediaryDeleteConfirmListener.
 */
package com.brinero.jiawu.activity.manage;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.brinero.jiawu.R;

class IntermediaryItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final ManageEmployeeOfIntermediary intermediary;
	IntermediaryItemLongClickListener (ManageEmployeeOfIntermediary intermediary) {
		this.intermediary = intermediary;
	}

	@Override  
	public boolean onItemLongClick(AdapterView parent, View v, int pos, long id) {
		// Returning false while no list is loaded leaves the long press unhandled, so no dialog
		// appears and no index is read from a null list.
		if (intermediary.employees == null) {
			return false;
		}

		intermediary.selectedPosition = pos;
		
		new AlertDialog.Builder(intermediary)  
    		.setTitle("确定要删除" + intermediary.employees.get(pos).getTitle() + "雇工吗?")
    		.setNegativeButton(R.string.cancel, new IntermediaryDeleteCancelListener(this))
    		.setPositiveButton(R.string.confirm, new IntermediaryDeleteConfirmListener(this, pos))
    		.create()
    		.show(); 
    	// Returning true marks the long press as consumed, so no normal item click follows it.
    	return true;
	}
}
