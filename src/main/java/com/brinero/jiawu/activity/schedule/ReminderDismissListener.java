/*
 * Applies or discards the date popup's choice when it closes. A confirmed pick stores the time,
 * the remind mode, colour 1 and status 1 on the schedule, and otherwise the reminder is cleared.
 */
package com.brinero.jiawu.activity.schedule;

import android.view.View;
import android.widget.PopupWindow;

import java.util.Date;

class ReminderDismissListener implements PopupWindow.OnDismissListener {
	final ScheduleDetailActivity activity;
	ReminderDismissListener(ScheduleDetailActivity activity){
		super();
		this.activity=activity;
	}
	@Override
	public void onDismiss() {
		// Both paths restore these views because ReminderCheckListener hid the title's right side
		// and showed the shadow before opening the popup.
		activity.titleRightLayout.setVisibility(View.VISIBLE);
		activity.shadowView.setVisibility(View.GONE);

		if (activity.datePopup.isConfirmed()) {

			// The toggle is kept in step with the stored reminder: a confirmed close leaves it on,
			// and the else branch turns it off.
			activity.finishToggle.setChecked(true);

			activity.schedule.setCompleteTime(activity.datePopup.getSelectedDate());
			activity.schedule.setRemindOffset(activity.datePopup
					.getRemindMode());
			activity.schedule.setColor(1);
			activity.schedule.setStatus(1);

			activity.titleLayout.setVisibility(View.VISIBLE);

		} else {
			activity.finishToggle.setChecked(false);
			activity.schedule.setCompleteTime((Date) null);
			activity.schedule.setRemindOffset(0);
			activity.schedule.setColor(0);
		}

	}
}
