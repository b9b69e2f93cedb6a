/*
 * Cancel button handler for DateTimePopup: sets confirmed to false and closes the window if it is
 * showing, leaving selectedDate unchanged.
 */
package com.brinero.jiawu.overall.view;

import android.view.View;

class DateCancelListener implements View.OnClickListener {

	final DateTimePopup owner;

	DateCancelListener(DateTimePopup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		owner.confirmed = false;
		if (owner.popupWindow.isShowing()){owner.popupWindow.dismiss();}
	}
}
