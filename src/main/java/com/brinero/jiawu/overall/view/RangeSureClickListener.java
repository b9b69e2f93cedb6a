/*
 * Reads the three wheels of a DateTimePicker when the confirm button is tapped and builds one
 * moment from them. The result goes into the picker's date field and target text, and then the
 * popup closes.
 */
package com.brinero.jiawu.overall.view;

import android.annotation.SuppressLint;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Confirms the range picker: the day item counts days from today, the hour item maps through
 * selectedValues when the mode fills it, the minute item is 00 or 30. Sets date and writes
 * "yyyy-MM-dd HH:mm" into the target.
 */
class RangeSureClickListener implements View.OnClickListener {
	final DateTimePicker picker;

	RangeSureClickListener(DateTimePicker picker) {
		this.picker = picker;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) {
		Calendar calendar = Calendar.getInstance();
		// Starts from now, so item 0 is today and item 2 is the day after tomorrow.
		calendar.add(Calendar.DATE, picker.dayWheel.getCurrentItem());
		int hourItem = picker.hourWheel.getCurrentItem();
		int hour = hourItem;
		if (picker.selectedValues != null && hourItem < picker.selectedValues.length) {
			// Example: with selectedValues {8, 12}, item 1 gives hour 12; without the array the
			// item index is the hour.
			hour = picker.selectedValues[hourItem];
		}
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		// Example: item 1 gives minute 30.
		calendar.set(Calendar.MINUTE, picker.minuteWheel.getCurrentItem() * 30);
		// Seconds and milliseconds are zeroed so that date matches the minute shown in the text.
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		picker.date = calendar.getTime();
		picker.target.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(picker.date));

		if (picker.popup.isShowing())
			picker.popup.dismiss();
	}
}
