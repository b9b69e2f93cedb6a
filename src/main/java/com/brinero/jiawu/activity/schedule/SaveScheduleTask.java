/*
 * Saves the edited schedule and then reports back through the activity's handler, which returns
 * the result and closes the screen.
 */
package com.brinero.jiawu.activity.schedule;

import android.os.Message;

import com.brinero.jiawu.overall.util.GuidGenerator;

import java.util.Date;

class SaveScheduleTask implements Runnable {
	final ScheduleDetailActivity activity;
	SaveScheduleTask(ScheduleDetailActivity activity){
		super();
		this.activity=activity;
	}
	
	@Override
	public void run() {
		Message msg = new Message();
		// openType 0 means a new schedule, so its title gets a generated id, the key
		// TodayScheduleActivity later matches edits by. Otherwise the end time is set to now and
		// the stored copy is replaced.
		if (activity.openType == 0) {
			String id = GuidGenerator.generate();
			activity.schedule.setTitle(id);
			activity.scheduleManager.saveSchedule(activity.schedule);
			msg.what = 2;
		} else {
			activity.schedule.setEndTime(new Date());
			activity.scheduleManager.replaceSchedule(activity.schedule);
			msg.what = 3;
		}

		activity.handler.sendMessage(msg);
		
	}

}
