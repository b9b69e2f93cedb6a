/*
 * Cancels the date picker on ServiceProviderInfo by closing its popup if it is showing.
 * createTimeText and the wheel positions are left unchanged.
 */
package com.brinero.jiawu.activity.manage;

import android.view.View;

class DatePickerCancelListener implements View.OnClickListener {
    final ServiceProviderInfo activity;
  
    DatePickerCancelListener(ServiceProviderInfo activity) {
		this.activity = activity;
	}

		public void onClick(View v) {  
        if (activity.datePopup.isShowing())  
            activity.datePopup.dismiss();    
    }  
}
