/*
 * Confirm button handler for DateTimePopup: turns the three wheel positions into a date string,
 * stores the parsed Date, shows the string in reminderView and closes the window.
 */
package com.brinero.jiawu.overall.view;

import android.view.View;

import com.brinero.jiawu.overall.util.DateUtil;

import java.text.DecimalFormat;

class DateConfirmListener implements View.OnClickListener {

	final DateTimePopup owner;

	DateConfirmListener(DateTimePopup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0) {
		owner.confirmed = true;
		final int START_YEAR = 0;
		DecimalFormat df = new DecimalFormat("00");
		StringBuilder sb = new StringBuilder();
		// The year index is used as it is (START_YEAR is 0), while the month and day indexes get
		// +1 and two-digit padding; items 2024, 2 and 4 give "2024-03-05".
		sb.append(START_YEAR+owner.yearWheel.getCurrentItem()).append("-").append(df.format(owner.monthWheel.getCurrentItem()+1)).append("-").append(df.format(owner.dayWheel.getCurrentItem()+1));
		String selectedTime = sb.toString();
		owner.selectedDate = DateUtil.parseDate(selectedTime, 10);
		owner.reminderView.setVisibility(View.VISIBLE);
		owner.reminderView.setText("计划办结时间：" + selectedTime);
		if (owner.popupWindow.isShowing()){owner.popupWindow.dismiss();}
	}
}
