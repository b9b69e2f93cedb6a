/*
 * Keeps per-date network traffic counters in TABLE_TRAFFIC_STATS through the shared
 * FamilyDbHelper. updateTraffic is the write path: it compares the latest raw counter readings
 * (the temp fields) with those saved for the same date and adds the difference to the running
 * totals. App traffic goes to the mobile or wifi column according to isWifi, and a new date is
 * inserted instead. Readers turn rows into TrafficStat through TrafficStatDao.fromCursor, and
 * queryTotalTraffic sums every row from the earliest stored date up to a given end. Most methods
 * catch and print exceptions, so a failure shows up as an empty or null result rather than a
 * throw.
 */
package com.brinero.jiawu.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.brinero.jiawu.model.coupon.traffic.TrafficStat;
import com.brinero.jiawu.model.coupon.traffic.TrafficStatDao;
import com.brinero.jiawu.overall.helper.FamilyDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 *  操作流量统计表的数据库接口
 * **/
public class TrafficDao {
	
	/**
	 * Fetched once in the constructor through FamilyDbHelper.getInstance and reused by every
	 * method.
	 */
	private FamilyDbHelper databaseHelper;
	
	public TrafficDao(Context ctx){
		databaseHelper = FamilyDbHelper.getInstance(ctx);
	}
	
	/**
	 *  查询指定日期范围的流量统计数据
	 *  @param start 开始日期（包含）
	 *  @param end   结束日期（包含）
	 * **/
	public List queryTrafficToList(String start,String end){
		Log.i("TrafficDao","queryTrafficToList method into ...");
		List lst = new ArrayList();
		Cursor cursor = null;
		SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
		String table = "TABLE_TRAFFIC_STATS";
		// Dates are compared as strings, so the inclusive BETWEEN range and the DESC order are
		// correct only if date strings sort lexically in date order. GROUP BY Date gives one row
		// per date.
		String sql = "select * FROM " + table + " where Date BETWEEN ? AND ? "
						+ " GROUP BY Date  ORDER BY Date DESC;" ;
		try {
			cursor = db.rawQuery(sql, new String[]{String.valueOf(start), String.valueOf(end)});
			while(cursor!=null && cursor.moveToNext()){
				TrafficStat model = new TrafficStat();
				model = TrafficStatDao.fromCursor(cursor);
				lst.add(model);
			}
		} catch (Exception e) {
			// Rows collected before an exception are still returned.
			e.printStackTrace();
		}finally{
			if(cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return lst;
	}
	
	/**
	 *  清除流量统计表内数据
	 * **/
	public void clearTraffic(){
		Log.i("TrafficDao","clear method into ...");
		try {
			SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
			// Deletes every row but keeps the table.
			db.execSQL("delete from TABLE_TRAFFIC_STATS");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 更新流量统计数据
	 * @param model  流量统计实体[动态流量，app流量]
	 * @param isWifi  当前app使用的网络环境  true:wifi false:gprs
	 * **/  
	public void updateTraffic(TrafficStat model,Boolean isWifi){
		Log.i("TrafficDao","updateTraffic method into ...");
		String table = "TABLE_TRAFFIC_STATS";
		SQLiteDatabase db = null;
		String sql = "select * from " + table + " WHERE Date = ?;";
		Cursor cursor = null;
		try {
			db = this.databaseHelper.getWritableDatabase();
			// The incoming model's date selects the row whose saved readings serve as the
			// baseline.
			cursor = db.rawQuery(sql, new String[]{String.valueOf(model.getDate())});
			if(cursor.getCount()>0){
				cursor.moveToFirst();
				TrafficStat old_model = TrafficStatDao.fromCursor(cursor);
				//数据流量增量
				long sm = model.getTempMobile() - old_model.getTempMobile();
				//wifi流量增量
				long sw = model.getTempWifi() - old_model.getTempWifi();
				//APP流量增量
				long sa = model.getTempApp() - old_model.getTempApp();
				// Only the app delta picks the branch. Example: saved tempApp 500 and new reading
				// 800 give sa = 300, so on wifi AppWifi grows by 300 and AppMobile is rewritten
				// unchanged. The mobile and wifi totals add sm and sw here even when those are
				// negative.
				if(sa>=0){
					
					StringBuilder set_app = new StringBuilder();
					if(isWifi){
						set_app.append(String.format(" AppMobile = %d ", old_model.getAppMobile())).append(",").
						append(String.format(" AppWifi = %d ", old_model.getAppWifi()+sa));
					}else{
						set_app.append(String.format(" AppMobile = %d ", old_model.getAppMobile()+sa)).append(",").
						append(String.format(" AppWifi = %d ", old_model.getAppWifi()));
					}
					
					StringBuilder update = new StringBuilder();
					// The numbers are formatted into the SQL with %d, and only Date is bound.
					// ToalWifi must match the column's spelling in the table.
					update.append(String.format("UPDATE %s ", table)).
					append(String.format(" SET TotalMobile = %d ", old_model.getTotalMobile()+sm)).append(",").
					append(String.format(" ToalWifi = %d ", old_model.getTotalWifi()+sw)).append(",").
					append(set_app).append(",").
					append(String.format(" tempMobile = %d ", model.getTempMobile())).append(",").
					append(String.format(" tempWifi = %d ", model.getTempWifi())).append(",").
					append(String.format(" tempApp = %d ", model.getTempApp())).
					append(" WHERE Date = ?;");
					
					db.execSQL(update.toString(), new Object[]{String.valueOf(old_model.getDate())});
				}else{
					// 计数器被重置时，本次读数即为增量
					StringBuilder set_app = new StringBuilder();
					if(isWifi){
						set_app.append(String.format(" AppMobile = %d ", old_model.getAppMobile())).append(",").
						append(String.format(" AppWifi = %d ", old_model.getAppWifi()+model.getTempApp()));
					}else{
						set_app.append(String.format(" AppMobile = %d ", old_model.getAppMobile()+model.getTempApp())).append(",").
						append(String.format(" AppWifi = %d ", old_model.getAppWifi()));
					}
					
					StringBuilder update = new StringBuilder();
					// After a reset the raw readings are added whole. Example: TotalMobile 10000
					// with a saved tempMobile of 4000 and a new reading of 300 (sa < 0) gives
					// 10300, where the first branch would have given 6300.
					update.append(String.format("UPDATE %s ", table)).
					append(String.format(" SET TotalMobile = %d ", old_model.getTotalMobile()+model.getTempMobile())).append(",").
					append(String.format(" ToalWifi = %d ", old_model.getTotalWifi()+model.getTempWifi())).append(",").
					append(set_app).append(",").
					append(String.format(" tempMobile = %d ", model.getTempMobile())).append(",").
					append(String.format(" tempWifi = %d ", model.getTempWifi())).append(",").
					append(String.format(" tempApp = %d ", model.getTempApp())).
					append(" WHERE Date = ?;");
					
					db.execSQL(update.toString(), new Object[]{String.valueOf(old_model.getDate())});
				}
			}else{
				// With no row for the date, the model is stored as given and its temp values
				// become the first baseline.
				insertTraffic(model);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor != null && !cursor.isClosed())
				cursor.close();
		}
	}
	
	/**
	 *  流量统计表内数据更新为0
	 * **/
	public void updateTrafficToZero(String latestDate){
		Log.i("TrafficDao","updateTrafficToZero method into ...");
		SQLiteDatabase db = null;
		// Zeroing the baseline for latestDate makes the next updateTraffic treat the full reading
		// as the delta. Example: a reading of 700 gives sa = 700, and 700 is added. The lowercase
		// date works because SQLite column names are case-insensitive.
		String sql = "update TABLE_TRAFFIC_STATS set " + 
						"tempMobile = '0', " + 
						"tempWifi = '0'," + 
						"tempApp = '0' "+ 
						"where date = ?;";
		try {
			db = this.databaseHelper.getWritableDatabase();
			db.execSQL(sql, new Object[]{String.valueOf(latestDate)});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 插入流量统计数据
	 * @param model  流量统计实体
	 * **/
	public boolean insertTraffic(TrafficStat model){
		Log.i("TrafficDao","insertTraffic method into ...");
		SQLiteDatabase db = null;
		ContentValues newValue = TrafficStatDao.toContentValues(model);
		// This method has no try, so database errors reach the caller; updateTraffic catches them.
		// insert returns -1 when the row is not added.
		db = this.databaseHelper.getWritableDatabase();
		long count = db.insert("TABLE_TRAFFIC_STATS", null, newValue);
		if(-1L == count){
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * 返回流量统计数据的起始日期
	 * **/
	public String queryTrafficStartDate(){
		Log.i("TrafficDao","queryTrafficStartDate method into ...");
		// Takes the smallest date in string order. The result stays "" when the table is empty.
		String sql = "SELECT DATE AS START_DATE FROM TABLE_TRAFFIC_STATS ORDER BY DATE ASC LIMIT 0,1 ;";
		String startDate = "";
		// Not wrapped in a try, so a query error propagates to the caller, including
		// queryTotalTraffic before its own try.
		Cursor cursor = this.databaseHelper.getReadableDatabase().rawQuery(sql, null);
		if (null != cursor && cursor.moveToNext()) {
			startDate = cursor.getString(cursor.getColumnIndex("START_DATE"));
		}
		if (null != cursor) {
			cursor.close();
		}
		return startDate;
	}
	
	/**
	 * 返回从统计开始日期至endDate的总流量信息
	 * @param endDate 结束日期
	 * @return 返回long数组  [0]移动数据流量 [1]WIFI流量 [2]APP移动数据流量 [3]APP WIFI流量
	 * **/
	public long[] queryTotalTraffic(String endDate){
		Log.i("TrafficDao","queryTotalTraffic method into ...");
		Cursor cursor = null;
		String table = "TABLE_TRAFFIC_STATS";
		String sql = "select * from " + table + " where Date between ? and ?;";
		// On an empty table the start date is "", and the query then finds no rows.
		String[] args = new String[]{String.valueOf(queryTrafficStartDate()), String.valueOf(endDate)};
		// Stays null when the range holds no rows or an error occurs before allocation, so callers
		// must check. The new array starts at zeros, which lets the += sums work.
		long[] re = null;
		try {
			cursor = this.databaseHelper.getReadableDatabase().rawQuery(sql, args);
			if(cursor.getCount()>0){
				re = new long[4];
				while(cursor.moveToNext()){
					TrafficStat ts = TrafficStatDao.fromCursor(cursor);
					re[0] += ts.getTotalMobile();
					re[1] += ts.getTotalWifi();
					re[2] += ts.getAppMobile();
					re[3] += ts.getAppWifi();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return re;
	}
}
