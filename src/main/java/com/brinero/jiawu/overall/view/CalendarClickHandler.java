/*
 * Handles day taps in the calendar popup. A tap on a day from the neighbouring month pages the
 * calendar to that month. A tap inside the shown month highlights that day, records it on the
 * popup, reports it to the popup's listener and closes the popup.
 */
package com.brinero.jiawu.overall.view;

import com.brinero.jiawu.R;

class CalendarClickHandler implements OnCalendarClickListener {
	final CalendarPopup owner;
	
	CalendarClickHandler(CalendarPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onDateClick(int year, int month, String date) {
		// Reads the month between the first and last dash of the "yyyy-mm-dd" string. Differences
		// of 1 or -11 catch the year wrap: showing month 1 and clicking 12 gives 1-12=-11, so the
		// calendar pages back.
		int clickedMonth = Integer.parseInt(date.substring(date.indexOf("-") + 1, date.lastIndexOf("-")));
		if (((owner.calendar.getCalendarMonth() - clickedMonth) == 1)
			|| ((owner.calendar.getCalendarMonth() - clickedMonth) == -11)) {
			owner.calendar.lastMonth();
		} else if ((clickedMonth - owner.calendar.getCalendarMonth() == 1)
			|| ((clickedMonth - owner.calendar.getCalendarMonth()) == -11)) {
			owner.calendar.nextMonth();
		} else {
			// Clears earlier highlights so that only the chosen day has the focused background.
			// The listener is called directly here, so setDateListener must have been given one
			// first.
			owner.calendar.removeAllBgColor();
			owner.calendar.setCalendarDayBgColor(date, R.drawable.calendar_date_focused);
			owner.selectedDate = date;
			owner.dateListener.onDateSelected(owner.selectedDate);
			owner.hidePopup();
		}
	}
}
