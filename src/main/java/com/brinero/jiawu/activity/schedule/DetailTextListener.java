package com.brinero.jiawu.activity.schedule;

import android.view.View;

import com.brinero.jiawu.overall.view.OnVoiceResultListener;

/**
 * The recorded voice ("file.amr#seconds") becomes the schedule's voice, and the title's 完成,
 * which toVoice hid, shows again (the popup drops the dismiss listener it is given).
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
		activity.titleRightLayout.setVisibility(View.VISIBLE);
	}
}
