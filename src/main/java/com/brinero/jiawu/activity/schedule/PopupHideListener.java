/*
 * Hides the dimming shadow view once a popup on the detail screen is dismissed, so the screen
 * returns to normal when that popup closes.
 */
package com.brinero.jiawu.activity.schedule;

import android.view.View;
import android.widget.PopupWindow;

class PopupHideListener implements PopupWindow.OnDismissListener {
	final ScheduleDetailActivity activity;
	PopupHideListener(ScheduleDetailActivity activity){
		super();
		this.activity=activity;
	}
	@Override
	public void onDismiss() {
		activity.shadowView.setVisibility(View.GONE);
	}
}
