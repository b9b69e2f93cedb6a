/*
 * Confirms the date picked on ServiceProviderInfo's three wheels. It joins year, month and day
 * into a "year-month-day" string, writes it to createTimeText and closes the date popup.
 */
package com.brinero.jiawu.activity.manage;

import android.view.View;

import java.text.DecimalFormat;

  
class DateConfirmClickListener implements View.OnClickListener {
    final ServiceProviderInfo activity;
  
    DateConfirmClickListener(ServiceProviderInfo activity) {
		this.activity = activity;
	}
  
		public void onClick(View v) {  
			// The "00" pattern pads month and day to two digits.
			DecimalFormat df = new DecimalFormat("00");  
        // The year is the year wheel's current index as written, with no padding.
        String yearStr = String.valueOf(activity.yearWheel.getCurrentItem()  
                + 0);  
        // The month and day wheels are zero-based, so 1 is added: month index 2 and day index 8
        // become "03" and "09".
        String monthStr = df.format(activity.monthWheel.getCurrentItem() + 1);  
        String dayStr = df.format(activity.dayWheel.getCurrentItem() + 1);  
        String dataStr = new StringBuilder()
                .append(yearStr).append("-")
                .append(monthStr).append("-")
                .append(dayStr).toString();

       activity.createTimeText.setText(dataStr);  
        // Dismisses the popup only if it is still showing.
        if (activity.datePopup.isShowing())  
            activity.datePopup.dismiss();    
    }  
}
