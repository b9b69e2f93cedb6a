/*
 * Reads and replaces work records stored in the local database through the FamilyDbHelper
 * singleton. Works live in TBL_WORK, and their properties live in TBL_WORK_PROPERTY, tied to a
 * work by PROPERTY_GUID equal to WORK_GUID. WorkMapper converts between cursor rows or
 * ContentValues and Work objects. Queries are built by string concatenation, with escapeSql
 * applied to caller-supplied text. Any exception is caught and stored in lastError instead of
 * being thrown.
 */
package com.brinero.jiawu.work;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.brinero.jiawu.data.work2.Work;
import com.brinero.jiawu.data.work2.WorkProperty;
import com.brinero.jiawu.overall.helper.FamilyDbHelper;

import java.util.ArrayList;
import java.util.List;

public class WorkDao {

	/**
	 * Set by every caught exception and by an invalid exists value; nothing here clears it.
	 */
	private String lastError = null;
	private Context context = null;

	public WorkDao(Context context) {
		this.context = context;
	}

	// 转义SQL字符串中的单引号
	private static String escapeSql(String value) {
		// Doubling quotes keeps text such as O'Neil inside the quoted literal as O''Neil; null
		// stays null, and concatenation then writes the text null between the quotes.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 通过ID查询巡检工作
	 * @param guid 巡检工作的guid
	 */
	public Work queryByGuid(String guid) {
		Log.i("WorkDao", "WorkDao.queryByGuid methed into...");
		// An empty Work is returned when no row matches or the query fails, so the result is never
		// null.
		Work work = new Work();
		String sql = "select * from  TBL_WORK where WORK_GUID = '" + escapeSql(guid) + "'";

		Cursor cursor = null;
		Cursor propertyCursor = null;
		try {
			FamilyDbHelper familyDbHelper = FamilyDbHelper.getInstance(context);
			cursor = familyDbHelper.query(sql);

			// If several rows share the guid, each is read in turn and the last one is returned.
			while (cursor != null && cursor.moveToNext()) {
				work = WorkMapper.fromCursor(cursor);
				sql = "select * from TBL_WORK_PROPERTY where PROPERTY_GUID = '"+ escapeSql(work.getWorkGuid()) + "'";
				
				propertyCursor = familyDbHelper.query(sql);
				List<WorkProperty> properties = new ArrayList<WorkProperty>();
				while (propertyCursor != null && propertyCursor.moveToNext()) {
					WorkProperty workProperty = WorkMapper.propertyFromCursor(propertyCursor);
					properties.add(workProperty);
				}
				int size = properties.size();
				// An empty property list is stored as null, so callers see null rather than an
				// empty list.
				if(size==0){
					work.setProperties(null);
				}else{
					work.setProperties(properties);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			lastError = e.toString();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (propertyCursor != null) {
				propertyCursor.close();
			}
		}
		return work;
	}

	/**
	 * 根据状态查找对应的工作
	 * 
	 * @param exists - 已存在的状态（0,否；1，是；2，全部）
	 */
	public List queryByExists(int exists) {
		Log.i("WorkDao", "WorkDao.queryWorks methed into...");

		List workList = null;
		String sql = "select * from  TBL_WORK";

		// 判断状态
		if (exists == 0 || exists == 1 || exists == 2) {
			workList = new ArrayList();
		} else {
			lastError = "参数不合法";
			return workList;
		}

		// A value of 2 adds no filter; for example exists=1 gives the query select * from
		// TBL_WORK where WORK_EXISTS = '1'.
		if (exists == 0 || exists == 1) {
			sql += " where WORK_EXISTS = '" + exists + "'";
		}

		Cursor cursor = null;
		Cursor propertyCursor = null;
		try {
			FamilyDbHelper familyDbHelper = FamilyDbHelper.getInstance(context);
			cursor = familyDbHelper.query(sql);
			while (cursor != null && cursor.moveToNext()) {
				Work work = WorkMapper.fromCursor(cursor);
								
				sql = "select * from TBL_WORK_PROPERTY where PROPERTY_GUID = '"+ escapeSql(work.getWorkGuid()) + "'";
				propertyCursor = familyDbHelper.query(sql);
				List<WorkProperty> properties = new ArrayList<WorkProperty>();
				while (propertyCursor != null && propertyCursor.moveToNext()) {
					WorkProperty workProperty = WorkMapper.propertyFromCursor(propertyCursor);
					properties.add(workProperty);
				}
				// Closed before the next work's query so only one property cursor is open at a
				// time; setting it to null stops finally from closing it again.
				if (propertyCursor != null) {
					propertyCursor.close();
					propertyCursor =null;
				}
				
				int worksize = properties.size();
				if(worksize==0){
					work.setProperties(null);
				}else{
					work.setProperties(properties);
				}
				workList.add(work);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The list keeps the works read before the failure and is still returned.
			lastError = e.toString();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (propertyCursor != null) {
				propertyCursor.close();
			}
		}
		return workList;
	}

	//清空并插入多个巡检工作项
	public void saveWorks(List<Work> list) {
		Log.i("WorkDao", "WorkDao.clearAndInsertWorks methed into...");

		// A null or empty list returns before the delete, so the stored works stay as they were.
		if (list == null || list.size() == 0) {
			return;
		}

		try {
			FamilyDbHelper familyDbHelper = FamilyDbHelper.getInstance(context);
			// 清空表
			familyDbHelper.delete("TBL_WORK", null, null);
			familyDbHelper.delete("TBL_WORK_PROPERTY", null, null);

			List<ContentValues> works = new ArrayList<ContentValues>();
			List<ContentValues> works_propertys = new ArrayList<ContentValues>();
			
			for (Work work : list) {
				ContentValues values = WorkMapper.toContentValues(work);
				works.add(values);
				List<ContentValues> propertiesToContentValues = WorkMapper.propertiesToContentValues(work);
				// WorkMapper returns null for a work without a property list, and such a work adds
				// no property rows.
				if(propertiesToContentValues != null){
					works_propertys.addAll(propertiesToContentValues);
				}
			}

			familyDbHelper.replaceAll("TBL_WORK", works);
			familyDbHelper.replaceAll("TBL_WORK_PROPERTY", works_propertys);
			
		} catch (Exception e) {
			e.printStackTrace();
			lastError = e.toString();
		}
	}

	/**
	 * 通过Name查询父级工作的photo
	 * @param name
	 */
	public String queryPhotoByName(String name){
		Log.i("WorkDao", "WorkDao.queryByGuid methed into...");
		String photo = "";
		// The subquery finds the parent guid of the work with this name, and the outer query reads
		// that parent's photo; the result is "" if either step matches nothing.
		String sql = "select * from TBL_WORK where WORK_GUID = (select WORK_PARENT_GUID from  TBL_WORK where WORK_NAME = '" + escapeSql(name) + "');";

		Cursor cursor = null;
		try {
			FamilyDbHelper familyDbHelper = FamilyDbHelper.getInstance(context);
			cursor = familyDbHelper.query(sql);

			while (cursor != null && cursor.moveToNext()) {
				photo = cursor.getString(cursor.getColumnIndex("WORK_PHOTO"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			lastError = e.toString();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return photo;
	}
	
	
	/*
	 * 通过guid获取work的单位
	 */
	public String queryUnitByGuid(String parentGuid){
		Log.i("WorkDao", "WorkDao.getUnit methed into...");
		
		Cursor cursor = null;
		// Only rows with WORK_EXISTS 0 match; with no match, or if the query fails, unit stays "".
		String sql = "select * from  TBL_WORK where WORK_GUID = '" +escapeSql(parentGuid)+"'"+" and WORK_EXISTS = 0 ";
		String unit="";
		
		try {
			FamilyDbHelper familyDbHelper = FamilyDbHelper.getInstance(context);
			cursor =  familyDbHelper.query(sql);
			
			while(cursor != null && cursor.moveToNext()){
				unit = (cursor.getString(cursor.getColumnIndex("WORK_UNIT")));
			}
			
		}catch (Exception e) {
			e.printStackTrace();
			lastError = e.toString();
		}finally{
			if(cursor!=null) cursor.close();
		}
		return unit;
	}
}
