/*
 * Opens the tapped schedule in ScheduleDetailActivity for editing. It passes the item and openType
 * 1 so the detail screen updates the schedule instead of inserting it.
 */
package com.brinero.jiawu.activity.schedule;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class ScheduleItemClickListener implements AdapterView.OnItemClickListener {
	final TodayScheduleActivity activity;
	ScheduleItemClickListener(TodayScheduleActivity activity){
		super();
		this.activity=activity;
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
			Intent intent = new Intent();
			intent.putExtra("schedule",
					(Serializable) activity.schedules.get(position));
			intent.putExtra("openType", 1);
			intent.setClass(activity.getApplicationContext(),
					ScheduleDetailActivity.class);
			// Starting with editRequestCode lets onActivityResult replace the edited entry rather
			// than add it as a new one.
			activity.startActivityForResult(intent, activity.editRequestCode);
		
	}
}
