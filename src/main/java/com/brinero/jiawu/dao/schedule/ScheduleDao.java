/*
 * Reads and writes TBL_SCHEDULE through the FamilyDbHelper singleton, converting each row with
 * ScheduleConverter. Each write method opens a writable database into the shared dbHelper and
 * database fields, then closes and nulls both in finally; the query methods do the same for the
 * helper and their cursor. Since these fields are shared, one instance should not run two calls at
 * once. Each data method resets errorMessage to empty first.
 */
package com.brinero.jiawu.dao.schedule;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.brinero.jiawu.dto.schedule.ScheduleInfo;
import com.brinero.jiawu.overall.helper.FamilyDbHelper;
import com.brinero.jiawu.overall.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

// 日程信息访问器
public class ScheduleDao {
	private String errorMessage = null;//存放错误日志
	
	private Context context = null;
	private FamilyDbHelper dbHelper;
	private SQLiteDatabase database;

	public ScheduleDao(Context context) {
		this.context = context;
		errorMessage = "";
	}

	// 清除错误信息
	private void clearError() {
		errorMessage = "";
	}

	// 添加日程
	public long insertSchedule(ScheduleInfo schedule) {
		Log.i("ScheduleDao", "insertSchedule methed into...");
		clearError();
		// Stays -1 for a null schedule or a failed insert; otherwise insert gives the new row ID.
		long result = -1;
		if (schedule != null) {
			try {
				dbHelper = FamilyDbHelper.getInstance(context);
				database = dbHelper.getWritableDatabase();

				ContentValues values = ScheduleConverter.toContentValues(schedule);
				result = database.insert("TBL_SCHEDULE", null, values);
			} finally {
				database.close();
				database = null;
				dbHelper.close();
				dbHelper = null;
			}
		}
		return result;
	}

	// 根据guid删除记录
	public long deleteSchedule(String guid) {
		Log.i("ScheduleDao", "deleteSchedule methed into...");
		clearError();
		// A null guid returns -1 without opening the database; otherwise the result is the number
		// of rows deleted, 0 when no row has that SCHEDULE_GUID.
		long result = -1;
		if (guid != null) {
			try {
				dbHelper = FamilyDbHelper.getInstance(context);
				database = dbHelper.getWritableDatabase();

				// 转义单引号,防止SQL注入
				String whereClause = "SCHEDULE_GUID = '" + guid.replace("'", "''") + "'";
				result = (long) database.delete("TBL_SCHEDULE", whereClause, null);
			} finally {
				database.close();
				database = null;
				dbHelper.close();
				dbHelper = null;
			}
		}
		return result;
	}

	// 从数据库中获取所有的日期
	public List getAllDates() {
		Log.i("ScheduleDao", "getAllDates methed into...");
		clearError();

		Cursor cursor = null;
		// 创建list
		List list = null;
		try {
			dbHelper = FamilyDbHelper.getInstance(context);
			// Each distinct stored SCHEDULE_UPDATE_TIME adds its first 10 characters to the list
			// in cursor order; an empty table gives an empty list.
			cursor = dbHelper.query("select distinct SCHEDULE_UPDATE_TIME from TBL_SCHEDULE");
			list = new ArrayList();
			while (cursor != null && cursor.moveToNext()) {
				String date = cursor.getString(cursor.getColumnIndex("SCHEDULE_UPDATE_TIME")).substring(0, 10);
				list.add(date);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			dbHelper.close();
			dbHelper = null;
		}
		return list;
	}

	// 根据传入的日期查询数据
	// 以下几种情况此日程应该同时显示在此时间点上
	// (1)根据创建时间查询
	// (2)根据修改时间查询
	// (3)根据待办状态和提醒类型查询此日之后的待办
	// (4)根据待办状态和提醒类型查询此周的待办
	public List getSchListByDate(Date date) {
		Log.i("ScheduleDao", "getSchListByDate methed into...");
		clearError();
		// 创建list
		List list = null;
		// 创建sql执行语句
		if (date != null) {
			// A null date returns null. strDate1 is midnight of the given day and strDate2
			// midnight seven days later, the upper bound for remind type 2.
			String strDate1 = DateUtil.formatDate(date, 10);
			strDate1 += " 00:00:00";
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			int day = c.get(Calendar.DAY_OF_MONTH);
			// Calendar is lenient by default, so going past the month's end rolls over: day 28 of
			// a 30-day month plus 7 becomes day 5 of the next month.
			c.set(Calendar.DAY_OF_MONTH, day + 7);
			Date date2 = c.getTime();
			String strDate2 = DateUtil.formatDate(date2, 10);
			strDate2 += " 00:00:00";
			// SCHEDULE_REMIND_TYPR holds the value written from getColor(). A row matching several
			// branches is still returned once, newest update time first.
			String sql = "" + "select * from TBL_SCHEDULE where "
					+ "datetime(SCHEDULE_BUILD_TIME) = datetime('" + strDate1 + "') or "
					+ "date(SCHEDULE_UPDATE_TIME) = date('" + strDate1 + "') or " + "(SCHEDULE_REMIND_TYPR = "
					+ 1 + " and SCHEDULE_STATUS = " + 1
					+ " and datetime(SCHEDULE_FINISH_TIME) >= datetime('" + strDate1 + "')" + ") or "
					+ "(SCHEDULE_REMIND_TYPR = " + 2 + " and SCHEDULE_STATUS = "
					+ 1 + " and datetime(SCHEDULE_FINISH_TIME) >= datetime('"
					+ strDate1 + "')" + " and datetime(SCHEDULE_FINISH_TIME) <= datetime('" + strDate2 + "')" + ") "
					+ "order by SCHEDULE_UPDATE_TIME desc";
			Cursor cursor = null;
			try {
				dbHelper = FamilyDbHelper.getInstance(context);
				cursor = dbHelper.query(sql);
				list = new ArrayList();
				while (cursor != null && cursor.moveToNext()) {
					ScheduleInfo schedule = ScheduleConverter.toSchedule(cursor);
					list.add(schedule);
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				dbHelper.close();
				dbHelper = null;
			}
		}
		return list;
	}

	// 替换一条数据
	public long replaceSchedule(ScheduleInfo schedule) {
		Log.i("ScheduleDao", "replaceSchedule methed into...");
		clearError();
		// replace removes any row that conflicts on a unique key before inserting; the result is
		// the new row ID, or -1 for null input or failure.
		long result = -1;
		if (schedule != null) {
			try {
				dbHelper = FamilyDbHelper.getInstance(context);
				database = dbHelper.getWritableDatabase();

				ContentValues values = ScheduleConverter.toContentValues(schedule);
				result = database.replace("TBL_SCHEDULE", null, values);
			} finally {
				database.close();
				database = null;
				dbHelper.close();
				dbHelper = null;
			}
		}
		return result;
	}

	public String getErrorMessage() {
		return this.errorMessage;
	}

	public void close() {
		// Closes and nulls whichever field is still set, so a second call does nothing.
		if (database != null) {
			database.close();
			database = null;
		}
		if (dbHelper != null) {
			dbHelper.close();
			dbHelper = null;
		}
	}
}
