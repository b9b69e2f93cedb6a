/*
 * Resets the title's right-hand label to 添加 when the calendar popup closes, undoing the 收起 that
 * showCalender set when it opened the popup.
 */
package com.brinero.jiawu.activity.schedule;

import android.widget.PopupWindow;

class AddLabelDismissListener implements PopupWindow.OnDismissListener {
	final TodayScheduleActivity activity;
	AddLabelDismissListener(TodayScheduleActivity activity){
		this.activity=activity;
	}
	@Override
	public void onDismiss() {

		activity.rightText.setText("添加");
	
	}
}
