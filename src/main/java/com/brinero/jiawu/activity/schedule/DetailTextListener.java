package com.brinero.jiawu.activity.schedule;

import com.brinero.jiawu.overall.view.OnVoiceResultListener;

/**
 * The recorded voice ("file.amr#seconds") becomes the schedule's voice.
 */
class DetailTextListener implements OnVoiceResultListener {
	final ScheduleDetailActivity activity;
	DetailTextListener(ScheduleDetailActivity activity){
		super();
		this.activity=activity;
	}
	@Override
	public void onResult(String result) {
		activity.schedule.setOwner(result);
		activity.showVoiceLength();
	}
}
