/*
 * Closes the picker's popup on cancel and leaves the target text unchanged. The isShowing check
 * skips dismiss when the popup is already closed.
 */
package com.brinero.jiawu.overall.view;

import android.view.View;

class DateCancelClickListener implements View.OnClickListener {
	final DateTimePicker picker;
	
	DateCancelClickListener(DateTimePicker picker) {
		this.picker = picker;
	}
	
	@Override
	public void onClick(View v) {
		if (picker.popup.isShowing())
			picker.popup.dismiss();
	}
}
