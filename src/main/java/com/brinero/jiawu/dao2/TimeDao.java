/*
 * Reads and updates TBL_TIME rows as Credential objects keyed by TIME_TABLE, using the shared
 * FamilyDbHelper and RecordMapper. Failures are recorded in lastError rather than thrown.
 */
package com.brinero.jiawu.dao2;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.brinero.jiawu.message.model.Credential;
import com.brinero.jiawu.overall.helper.FamilyDbHelper;

public class TimeDao {
	private String lastError = null;
	private Context context = null;
	
	public TimeDao(Context context){
		this.context = context;
	}
	
	private void clearError(){
		lastError = "";
	}
	
	/**
	 * Returns the last matching row, or null when none matches or the query fails.
	 */
	public Credential queryByGuid(String guid){
		clearError();
		Credential time = null;
		String sql = "select * from  TBL_TIME where TIME_TABLE = " + DatabaseUtils.sqlEscapeString(String.valueOf(guid));
		
		Cursor cursor = null;
		try{
			FamilyDbHelper helper = FamilyDbHelper.getInstance(context);
			cursor = helper.query(sql);
			
			while(cursor != null && cursor.moveToNext()){
				time = RecordMapper.toTime(cursor);
			}
		}catch(Exception e){
			e.printStackTrace();
			lastError = e.toString();
		}finally{
			if(cursor !=null)
				cursor.close();
		}
		
		return time;
	}
	
	public String getLastError(){
		return lastError;
	}
	
	/**
	 * Returns true only if update changed at least one row. No insert is tried, so this cannot
	 * create a missing TIME_TABLE entry.
	 */
	public boolean updateTime(Credential time){
		clearError();
		long result = 0;
		String whereClause = "TIME_TABLE = " + DatabaseUtils.sqlEscapeString(String.valueOf(time.getAccount()));

		try{
			FamilyDbHelper helper = FamilyDbHelper.getInstance(context);
			result = helper.update("TBL_TIME", RecordMapper.toTimeValues(time), whereClause, null);
		}catch(Exception e){
			e.printStackTrace();
			lastError = e.toString();
			result = 0;
		}
		return result > 0;
	}
	
	
}
