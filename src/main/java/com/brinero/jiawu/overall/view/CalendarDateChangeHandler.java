/*
 * Keeps the popup's header in step with the calendar by rewriting it as year年month月 each time the
 * shown month changes.
 */
package com.brinero.jiawu.overall.view;

class CalendarDateChangeHandler implements OnCalendarDateChangedListener {
	final CalendarPopup owner;
	
	CalendarDateChangeHandler(CalendarPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onMonthChanged(int year, int month) {
		owner.monthText.setText(year + "年" + month + "月");
	}
}
