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
			// Remind type 3 is stored before saving; the dialog closes even when there is no
			// schedule.
			activity.schedule.setRemindType(3);
			activity.saveSchedule();
		}
		activity.finishDialog.dismiss();
	}

}
