/*
 * Deletes the long-pressed schedule when its 更多操作 menu entry is tapped, removing it from storage
 * first and then from the shown list.
 */
package com.brinero.jiawu.activity.schedule;

import android.view.View;

import com.brinero.jiawu.dto.schedule.ScheduleInfo;

class DeleteClickListener implements View.OnClickListener {
	final ScheduleItemLongClickListener parent;
	private final int position;
	DeleteClickListener(ScheduleItemLongClickListener parent,int position){
		super();
		this.parent=parent;
		this.position=position;
	}
	@Override
	public void onClick(View v) {
		String id = ((ScheduleInfo) parent.activity.schedules.get(position)).getTitle();
		// The item's title is the key passed to deleteSchedule. The menu closes whatever the
		// result, and the list changes only when the returned flag is 0 or more.
		int flag = (int) parent.activity.scheduleDao.deleteSchedule(id);
		parent.activity.moreMenu.dismiss();
		if (flag > -1) {
			parent.activity.schedules.remove(position);
			parent.activity.adapter.notifyDataSetChanged();

		}
		
	}
}
