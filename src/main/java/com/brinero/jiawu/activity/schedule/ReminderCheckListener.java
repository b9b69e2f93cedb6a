/*
 * Reacts to the reminder toggle. Turning it on opens the date popup over a shadow, and turning it
 * off clears the reminder time, offset and colour from the schedule.
 */
package com.brinero.jiawu.activity.schedule;

import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;

import java.util.Date;

class ReminderCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ScheduleDetailActivity activity;
	ReminderCheckListener(ScheduleDetailActivity activity){
		super();
		this.activity=activity;
	}
	@Override
	public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
		if (isChecked) {
			// The soft keyboard is hidden first so it doesn't cover the popup shown at the bottom.
			// The title's right side stays hidden until ReminderDismissListener shows it again.
			if (activity.inputMethodManager.isActive()) {
				activity.inputMethodManager.hideSoftInputFromWindow(
						btn.getWindowToken(), 0);
			}

			activity.shadowView.setVisibility(View.VISIBLE);
			activity.datePopupWindow.showAtLocation(activity.rootLayout, Gravity.BOTTOM, 0, 0);
			activity.titleRightLayout.setVisibility(View.GONE);
		} else {
			activity.titleLayout.setVisibility(View.GONE);
			// Resetting confirmed means a later dismiss of the popup won't reapply an old
			// selection. Offset and colour 0 match the cleared state that ReminderDismissListener
			// sets.
			activity.datePopup.setConfirmed(false);
			activity.schedule.setCompleteTime((Date) null);
			activity.schedule.setRemindOffset(0);
			activity.schedule.setColor(0);
		}
	}
}
