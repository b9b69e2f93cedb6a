package com.brinero.jiawu.activity.schedule;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
	final ScheduleDetailActivity activity;
	SaveClickListener(ScheduleDetailActivity activity){
		super();
		this.activity=activity;
	}
	@Override
	public void onClick(View arg0) {
		if (activity.schedule != null) {
			// Status 3 (finished) is stored before saving; the dialog closes even when there is no
			// schedule.
			activity.schedule.setStatus(3);
			activity.saveSchedule();
		}
		activity.finishDialog.dismissDialog();
	}

}
