/*
 * Handles a date picked in the calendar popup: it parses the picked date string, updates the
 * weekday and date header, and reloads the list from that date.
 */
package com.brinero.jiawu.activity.schedule;

import com.brinero.jiawu.overall.util.DateUtil;
import com.brinero.jiawu.overall.view.DateSelectedListener;
import com.brinero.jiawu.overall.view.adapter.ScheduleAdapter;

import java.util.Date;

class DateSelectListener implements DateSelectedListener {
	final TodayScheduleActivity activity;
	DateSelectListener(TodayScheduleActivity activity){
		this.activity=activity;
	}
	@Override
	public void onDateSelected(String historyDate) {
		Date historyTime=DateUtil.parseDate(historyDate, 10);
		activity.showDate(historyTime);
		// schedules and adapter are replaced together because the delete and result handling index
		// activity.schedules and notify activity.adapter, and a new list needs a new adapter.
		activity.schedules=activity.scheduleDao.listHistorySince(historyTime);
		activity.adapter=new ScheduleAdapter(activity.getApplicationContext(),activity.schedules);
		activity.scheduleList.setAdapter(activity.adapter);
	}
}
