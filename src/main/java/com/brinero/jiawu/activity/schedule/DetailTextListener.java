package com.brinero.jiawu.activity.schedule;

import com.brinero.jiawu.overall.view.OnVoiceResultListener;

/**
 * Voice input result becomes the schedule's content text.
 */
class DetailTextListener implements OnVoiceResultListener {
	final ScheduleDetailActivity activity;
	DetailTextListener(ScheduleDetailActivity activity){
		super();
		this.activity=activity;
	}
	@Override
	public void onResult(String result) {
		activity.schedule.setContent(result);
		activity.showVoiceLength();
	}
}
