/*
 * Converts between Work and WorkProperty objects and the column values of TBL_WORK and
 * TBL_WORK_PROPERTY. Its column names must match those used in WorkDao's SQL. The fromCursor
 * methods read the row the cursor is currently on.
 */
package com.brinero.jiawu.work;

import android.content.ContentValues;
import android.database.Cursor;

import com.brinero.jiawu.data.work2.Work;
import com.brinero.jiawu.data.work2.WorkProperty;

import java.util.ArrayList;
import java.util.List;

public class WorkMapper {

	/**
	 * 将数据库中的实体对象类转化为ContentValues类型
	 * 
	 * @param work - 巡检工作实体类
	 */
	public static ContentValues toContentValues(Work work) {
		ContentValues values = new ContentValues();
		values.put("WORK_GUID", work.getWorkGuid());
		values.put("WORK_NAME", work.getWorkName());
		values.put("WORK_PARENT_GUID", work.getParentGuid());
		values.put("WORK_PHOTO", work.getWorkPhoto());
		values.put("WORK_EXISTS", work.getExist());
		values.put("WORK_UNIT", work.getUnit());
		// The rank is stored in WORK_TYPE and read back from it in fromCursor, so the two methods
		// stay symmetric.
		values.put("WORK_TYPE", work.getRank());
		return values;
	}

	/**
	 * 根据游标转化为相应的实体类
	 * 
	 * @return - 返回巡检工作类
	 */
	public static Work fromCursor(Cursor cursor) {
		Work work = new Work();
		// The cursor must already sit on a row whose query returned these columns; WorkDao's
		// select * supplies them.
		work.setWorkGuid(cursor.getString(cursor.getColumnIndex("WORK_GUID")));
		work.setWorkName(cursor.getString(cursor.getColumnIndex("WORK_NAME")));
		work.setParentGuid(cursor.getString(cursor
				.getColumnIndex("WORK_PARENT_GUID")));
		work.setWorkPhoto(cursor.getString(cursor.getColumnIndex("WORK_PHOTO")));
		work.setExist(cursor.getInt(cursor.getColumnIndex("WORK_EXISTS")));
		work.setUnit(cursor.getString(cursor.getColumnIndex("WORK_UNIT")));
		work.setRank(cursor.getInt(cursor.getColumnIndex("WORK_TYPE")));
		return work;
	}
	
	public static WorkProperty propertyFromCursor(Cursor cursor){
		WorkProperty workProperty = new WorkProperty();
		// PROPERTY_GUID holds the owning work's guid; WorkDao matches it against WORK_GUID to load
		// a work's properties.
		workProperty.setWorkGuid(cursor.getString(cursor.getColumnIndex("PROPERTY_GUID")));
		workProperty.setPropertyInfo(cursor.getString(cursor.getColumnIndex("PROPERTY_INFO")));
		workProperty.setPropertyKey(cursor.getString(cursor.getColumnIndex("PROPERTY_KEY")));
		workProperty.setPropertyValue(cursor.getString(cursor.getColumnIndex("PROPERTY_VALUE")));
		return workProperty;
	}
	
	public static List<ContentValues> propertiesToContentValues(Work work) {
		List<WorkProperty> properties = work.getProperties();
		// Stays null when the work has no property list, and saveWorks checks for that; an empty
		// list gives an empty result.
		List<ContentValues> workSyncLines = null;
		
		if(properties != null){
			workSyncLines = new ArrayList<ContentValues>();
			for (int i = 0; i < properties.size(); i++) {
				WorkProperty workProperty = properties.get(i);
				
				ContentValues values = new ContentValues();
				values.put("PROPERTY_GUID", workProperty.getWorkGuid());
				values.put("PROPERTY_INFO", workProperty.getPropertyInfo());
				values.put("PROPERTY_KEY", workProperty.getPropertyKey());
				values.put("PROPERTY_VALUE", workProperty.getPropertyValue());
				workSyncLines.add(values);
			}
		}
		
		return workSyncLines;
	}
}
