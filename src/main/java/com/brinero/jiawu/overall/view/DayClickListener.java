/*
 * Handles a tap on a calendar day cell. It finds the cell's column in its row and the row's index
 * in the table, then reports both with the date string at dates[row][column].
 */
package com.brinero.jiawu.overall.view;

import android.view.View;
import android.view.ViewGroup;

class DayClickListener implements View.OnClickListener {
	final KCalendar calendar;

	DayClickListener(KCalendar calendar) {
		this.calendar = calendar;
	}

	@Override
	public void onClick(View view) {
		// 所在行中的列号，找不到时为0
		ViewGroup row = (ViewGroup) view.getParent();
		int i = 0;
		while (i < row.getChildCount() && !view.equals(row.getChildAt(i))) {
			i++;
		}
		if (i >= row.getChildCount()) {
			i = 0;
		}
		// 行号，找不到时为0
		ViewGroup table = (ViewGroup) row.getParent();
		int j = 0;
		while (j < table.getChildCount() && !row.equals(table.getChildAt(j))) {
			j++;
		}
		if (j >= table.getChildCount()) {
			j = 0;
		}

		// Nothing is reported when no listener is set.
		if (calendar.onDateSelectListener != null)
			calendar.onDateSelectListener.onDateSelected(j, i,
					calendar.dates[j][i]);
	}
}
