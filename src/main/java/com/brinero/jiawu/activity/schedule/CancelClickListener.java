package com.brinero.jiawu.activity.schedule;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final ScheduleDetailActivity activity;
	CancelClickListener(ScheduleDetailActivity activity){
		super();
		this.activity=activity;
	}
	@Override
	public void onClick(View arg0) {
		if (activity.schedule != null) {
			// Status 2 (cancelled) is stored before saving; the dialog closes even when there is no
			// schedule.
			activity.schedule.setStatus(2);
			activity.saveSchedule();
		}
		activity.cancelDialog.dismissDialog();
	}
}
