/*
 * Pages the popup's calendar back one month when the previous-month control is clicked.
 */
package com.brinero.jiawu.overall.view;

import android.view.View;

class LastMonthClickListener implements View.OnClickListener {
	final CalendarPopup owner;
	
	LastMonthClickListener(CalendarPopup owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.calendar.lastMonth();
	}
}
