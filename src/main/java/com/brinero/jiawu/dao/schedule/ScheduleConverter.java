package com.brinero.jiawu.dao.schedule;

import android.content.ContentValues;
import android.database.Cursor;

import com.brinero.jiawu.dto.schedule.ScheduleInfo;
import com.brinero.jiawu.overall.util.DateUtil;

// 日程转换器
public class ScheduleConverter {
	public static ContentValues toContentValues(ScheduleInfo item) {
		ContentValues values = new ContentValues();
		values.put("SCHEDULE_GUID", item.getGuid());
		values.put("SCHEDULE_CONTENT", item.getContent());
		values.put("SCHEDULE_PICTURE", item.getPicture());
		values.put("SCHEDULE_VOICE", item.getVoice());
		values.put("SCHEDULE_SHARE_TAG", item.getShareTag());
		values.put("SCHEDULE_IS_SHARE", item.getIsShare());
		values.put("SCHEDULE_STATUS", item.getStatus());
		values.put("SCHEDULE_REMIND_TYPR", item.getRemindType());
		// Build and finish times keep only the date part (10 characters), while update time keeps
		// all 19 characters; getAllDates and the date() comparison depend on this.
		values.put("SCHEDULE_BUILD_TIME", DateUtil.formatDate(item.getBuildTime(), 10));
		values.put("SCHEDULE_UPDATE_TIME", DateUtil.formatDate(item.getUpdateTime(), 19));
		// A null finish time leaves the column out, so replaceSchedule clears an old finish time.
		if (item.getFinishTime() != null) {
			values.put("SCHEDULE_FINISH_TIME", DateUtil.formatDate(item.getFinishTime(), 10));
		}
		return values;
	}

	public static ScheduleInfo toSchedule(Cursor cursor) {
		ScheduleInfo schedule = new ScheduleInfo();
		schedule.setGuid(cursor.getString(cursor.getColumnIndex("SCHEDULE_GUID")));
		schedule.setContent(cursor.getString(cursor.getColumnIndex("SCHEDULE_CONTENT")));
		String strDate = cursor.getString(cursor.getColumnIndex("SCHEDULE_FINISH_TIME"));
		if (strDate != null && !"".equals(strDate)) {
			// Empty or null finish time leaves the field unset instead of parsing.
			schedule.setFinishTime(DateUtil.parseDate(strDate, 10));
		}
		strDate = cursor.getString(cursor.getColumnIndex("SCHEDULE_BUILD_TIME"));
		schedule.setBuildTime(DateUtil.parseDate(strDate, 10));

		schedule.setIsShare(cursor.getInt(cursor.getColumnIndex("SCHEDULE_IS_SHARE")));
		schedule.setPicture(cursor.getString(cursor.getColumnIndex("SCHEDULE_PICTURE")));
		// The column name SCHEDULE_REMIND_TYPR must match the table exactly, so it is not spelled
		// TYPE.
		schedule.setRemindType(cursor.getInt(cursor.getColumnIndex("SCHEDULE_REMIND_TYPR")));
		schedule.setShareTag(cursor.getInt(cursor.getColumnIndex("SCHEDULE_SHARE_TAG")));
		schedule.setStatus(cursor.getInt(cursor.getColumnIndex("SCHEDULE_STATUS")));
		strDate = cursor.getString(cursor.getColumnIndex("SCHEDULE_UPDATE_TIME"));
		// Parsed with length 10, so the time of day saved on insert is lost on reading.
		schedule.setUpdateTime(DateUtil.parseDate(strDate, 10));
		schedule.setVoice(cursor.getString(cursor.getColumnIndex("SCHEDULE_VOICE")));
		return schedule;
	}
}
