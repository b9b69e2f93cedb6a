/*
 * Shows the 更多操作 menu on a long press and binds its single 删除 entry to a delete listener for the
 * pressed position.
 */
package com.brinero.jiawu.activity.schedule;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

class ScheduleItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final TodayScheduleActivity activity;
	ScheduleItemLongClickListener(TodayScheduleActivity activity){
		this.activity=activity;
	}
	@Override
	public boolean onItemLongClick(AdapterView parent, View view,
			int position, long id) {
		
		DeleteClickListener deleteListener = new DeleteClickListener(this,position);
		List actionItems = new ArrayList();
		actionItems.add(deleteListener);
		activity.moreMenu.setListeners(actionItems);
		activity.moreMenu.show();
		// Returning true consumes the long press, so the item click listener doesn't also open the
		// detail screen.
		return true;
	}
}
