/*
 * Builds each TextView that the date TextSwitcher swaps between: white, centred, size 22. The
 * switcher calls makeView for its children, so they all share this style.
 */
package com.brinero.jiawu.activity.schedule;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

class DateTextFactory implements ViewSwitcher.ViewFactory {
	final TodayScheduleActivity activity;
	DateTextFactory(TodayScheduleActivity activity){
		this.activity=activity;
	}
	@Override
	public View makeView() {
		TextView label=new TextView(activity.getApplicationContext());
    	label.setGravity(Gravity.CENTER);
    	label.setTextColor(Color.WHITE);
    	label.setTextSize(22);
    	
		return label;
	}
	
}
