/*
 * Pages the popup's calendar forward one month when the next-month control is clicked.
 */
package com.brinero.jiawu.overall.view;

import android.view.View;

class NextMonthClickListener implements View.OnClickListener {
	final CalendarPopup owner;
	
	NextMonthClickListener(CalendarPopup owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.calendar.nextMonth();
	}
}
