/*
 * Holds one schedule row's date, tag, content and mark views, found once on inflation, so
 * ScheduleAdapter can rebind recycled rows without lookups.
 */
package com.brinero.jiawu.overall.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ScheduleHolder {
	TextView dateView;
	TextView noticeTag;
	TextView finishTag;
	TextView cancelTag;
	TextView sharedTag;
	TextView fromSharedTag;
	TextView contentView;
	ImageView voiceMark;
	ImageView photoMark;
	
	final ScheduleAdapter adapter;
	
	ScheduleHolder(ScheduleAdapter adapter) {
		this.adapter = adapter;
	}
}
