/*
 * Maps TrafficStat to and from Android database rows, using fixed column names that both methods
 * must share.
 */
package com.brinero.jiawu.model.coupon.traffic;

import android.content.ContentValues;
import android.database.Cursor;

public class TrafficStatDao {
	/**
	 * Writes 0 for the four total columns whatever the object holds, and takes only the temp
	 * counters and the date from it, so a row built here starts with zeroed totals.
	 */
	public static ContentValues toContentValues(TrafficStat dc) {
		ContentValues values = new ContentValues();
		values.put("TotalMobile", 0);
		values.put("ToalWifi", 0);
		values.put("AppMobile", 0);
		values.put("AppWifi", 0);
		values.put("tempMobile", dc.getTempMobile());
		values.put("tempWifi", dc.getTempWifi());
		values.put("tempApp", dc.getTempApp());
		values.put("Date", dc.getDate());
		return values;
	}

	/**
	 * Reads the same column names that toContentValues writes. getColumnIndex returns -1 for a
	 * missing column, so the cursor must sit on a row that has all eight columns.
	 */
	public static TrafficStat fromCursor(Cursor cursor) {

		TrafficStat dc = new TrafficStat();

		dc.setTotalMobile(cursor.getLong(cursor.getColumnIndex("TotalMobile")));
		dc.setTotalWifi(cursor.getLong(cursor.getColumnIndex("ToalWifi")));
		dc.setAppMobile(cursor.getLong(cursor.getColumnIndex("AppMobile")));
		dc.setAppWifi(cursor.getLong(cursor.getColumnIndex("AppWifi")));
		dc.setTempMobile(cursor.getLong(cursor.getColumnIndex("tempMobile")));
		dc.setTempWifi(cursor.getLong(cursor.getColumnIndex("tempWifi")));
		dc.setTempApp(cursor.getLong(cursor.getColumnIndex("tempApp")));
		dc.setDate(cursor.getString(cursor.getColumnIndex("Date")));
		return dc;
	}
}
