/*
 * Maps a ScheduleInfo to and from one TBL_SCHEDULE row: toContentValues builds the values
 * ScheduleDao inserts or replaces, and toSchedule rebuilds an object from a cursor's current row.
 * The two must stay in step, because fields go to columns whose names differ from the getters and
 * each date is written and read with the same length argument to DateUtil.
 */
package com.brinero.jiawu.dao.schedule;

import android.content.ContentValues;
import android.database.Cursor;

import com.brinero.jiawu.dto.schedule.ScheduleInfo;
import com.brinero.jiawu.overall.util.DateUtil;

// 日程转换器
public class ScheduleConverter {
	/**
	 * Start and completion times are formatted with length 10 and end time with 19, the same
	 * lengths toSchedule parses them with. A null completion time adds no SCHEDULE_FINISH_TIME key
	 * at all.
	 */
	public static ContentValues toContentValues(ScheduleInfo item) {
		ContentValues values = new ContentValues();
		values.put("SCHEDULE_GUID", item.getTitle());
		values.put("SCHEDULE_CONTENT", item.getNote());
		values.put("SCHEDULE_PICTURE", item.getPlace());
		values.put("SCHEDULE_VOICE", item.getOwner());
		values.put("SCHEDULE_SHARE_TAG", item.getPriority());
		values.put("SCHEDULE_IS_SHARE", item.getReminder());
		values.put("SCHEDULE_STATUS", item.getStatus());
		values.put("SCHEDULE_REMIND_TYPR", item.getColor());
		values.put("SCHEDULE_BUILD_TIME", DateUtil.formatDate(item.getStartTime(), 10));
		values.put("SCHEDULE_UPDATE_TIME", DateUtil.formatDate(item.getEndTime(), 19));
		if (item.getCompleteTime() != null) {
			values.put("SCHEDULE_FINISH_TIME", DateUtil.formatDate(item.getCompleteTime(), 10));
		}
		return values;
	}

	/**
	 * The cursor must carry every column named here, as the select * in getSchListByDate does;
	 * reminder, color, priority and status are read as ints.
	 */
	public static ScheduleInfo toSchedule(Cursor cursor) {
		ScheduleInfo schedule = new ScheduleInfo();
		schedule.setTitle(cursor.getString(cursor.getColumnIndex("SCHEDULE_GUID")));
		schedule.setNote(cursor.getString(cursor.getColumnIndex("SCHEDULE_CONTENT")));
		String strDate = cursor.getString(cursor.getColumnIndex("SCHEDULE_FINISH_TIME"));
		// A null or empty finish time is not parsed, so the completion time stays unset.
		if (strDate != null && !"".equals(strDate)) {
			schedule.setCompleteTime(DateUtil.parseDate(strDate, 10));
		}
		strDate = cursor.getString(cursor.getColumnIndex("SCHEDULE_BUILD_TIME"));
		schedule.setStartTime(DateUtil.parseDate(strDate, 10));

		schedule.setReminder(cursor.getInt(cursor.getColumnIndex("SCHEDULE_IS_SHARE")));
		schedule.setPlace(cursor.getString(cursor.getColumnIndex("SCHEDULE_PICTURE")));
		schedule.setColor(cursor.getInt(cursor.getColumnIndex("SCHEDULE_REMIND_TYPR")));
		schedule.setPriority(cursor.getInt(cursor.getColumnIndex("SCHEDULE_SHARE_TAG")));
		schedule.setStatus(cursor.getInt(cursor.getColumnIndex("SCHEDULE_STATUS")));
		strDate = cursor.getString(cursor.getColumnIndex("SCHEDULE_UPDATE_TIME"));
		// Parsed with length 19, so the time of day saved on insert is kept on reading.
		schedule.setEndTime(DateUtil.parseDate(strDate, 19));
		schedule.setOwner(cursor.getString(cursor.getColumnIndex("SCHEDULE_VOICE")));
		return schedule;
	}
}
