/*
 * On confirm, turns the picker's wheel positions into text, writes it into the target view and
 * closes the popup.
 */
package com.brinero.jiawu.overall.view;

import android.annotation.SuppressLint;
import android.view.View;

import java.text.DecimalFormat;

class DateSureClickListener implements View.OnClickListener {
	final DateTimePicker picker;
	
	DateSureClickListener(DateTimePicker picker) {
		this.picker = picker;
	}
	
	@SuppressLint("DefaultLocale")
	@Override
	public void onClick(View v) {
		DecimalFormat decimalFormat=new DecimalFormat("00");
	
		// The year wheel starts at 0, so its index is the year itself. Month and day add 1 because
		// their wheels start at 1, and the hour and minute indices equal their values. For
		// example, indices 2, 4, 9 and 5 give "03-05 09:05".
		String n_year = String.valueOf(picker.yearWheel.getCurrentItem() + 0);
		String n_month = decimalFormat.format(picker.monthWheel.getCurrentItem() + 1);
		String n_day = decimalFormat.format(picker.dayWheel.getCurrentItem() + 1);

		String n_hour = decimalFormat.format(picker.hourWheel.getCurrentItem());
		String n_minute = decimalFormat.format(picker.minuteWheel.getCurrentItem());
		
		StringBuilder selectDate = new StringBuilder().append(n_year).append("-")
				.append(n_month).append("-").append(n_day).append(" ").append(n_hour).append(":").append(n_minute);
		String strzz = selectDate.toString();
		// Type 3 hides the time wheels, so only year-month-day is written.
		if(picker.pickerType == 3) {
			strzz = new StringBuilder().append(n_year).append("-").append(n_month).append("-")
					.append(n_day).toString();
		}
		
		picker.target.setText(strzz);

		if (picker.popup.isShowing())
			picker.popup.dismiss();
	}
}
