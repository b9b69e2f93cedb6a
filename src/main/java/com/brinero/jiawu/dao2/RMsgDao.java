/*
 * Reads and writes TBL_RMSG rows as ServiceInfo objects through the shared FamilyDbHelper
 * instance. RecordMapper.toReply turns cursor rows into objects, and RecordMapper.toReplyValues
 * turns objects into columns. Each public method gets the helper from the stored Context, runs one
 * query or update, and closes its cursor in a finally block. Failures are not thrown: they are
 * printed and stored as text in lastError, and the method returns null, a partial or empty list,
 * or false. Callers read getLastError to tell an empty result from a failed one.
 */
package com.brinero.jiawu.dao2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import com.brinero.jiawu.message.model.ServiceInfo;
import com.brinero.jiawu.overall.helper.FamilyDbHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * @ClassName: RMsgDao 
 * @Description:  主要是ServiceInfo类有关的数据库操作，都将转发调用FamilyDbHelper类的操作函数
 */
public class RMsgDao {
	/**
	 * Null until a method clears it, then an empty string after clearError. After a caught failure
	 * it holds the exception text, and updateDealState sets a fixed message when no row changes;
	 * it belongs to this instance only.
	 */
	private String lastError = null;
	private Context context = null;
	
	public RMsgDao(Context context){
		this.context = context;
	}
	
	private void clearError(){
		lastError = "";
	}
	
	/**
	 * 
	 * @Title: queryByGuid 
	 * @Description: 根据GUID查找某条记录
	 * @param: @param guid
	 * @return: ServiceInfo 找不到时为null
	 */
	public ServiceInfo queryByGuid(String guid){
		Log.i("RMsgDao", "queryByGuid methed into...");
		clearError();
		ServiceInfo reply = null;
		// sqlEscapeString wraps the value in single quotes and doubles any quote inside, so the
		// guid is compared as a literal. String.valueOf turns a null guid into the text null,
		// which matches only a row whose guid is that text.
		String sql = "select * from  TBL_RMSG where RMSG_GUID = " + DatabaseUtils.sqlEscapeString(String.valueOf(guid));
		
		Cursor cursor = null;
		try{
			FamilyDbHelper helper = FamilyDbHelper.getInstance(context);
			cursor = helper.query(sql);
			
			// If several rows share the guid, each pass overwrites reply, so the last row returned
			// wins; with no row, reply stays null.
			while(cursor.moveToNext()){
				reply = RecordMapper.toReply(cursor);
			}
		}catch(Exception e){
			e.printStackTrace();
			lastError = e.toString();
		}finally{
			if(cursor !=null)
				cursor.close();
		}
		return reply;
	}
	
	/**
	 * 
	 * @Title: queryByMasterGuid 
	 * @Description: 查询RMSG_USER_TYPE为0的全部记录，按RMSG_TIME倒序
	 * @return: List<ServiceInfo>
	 */
	public List queryByMasterGuid(){
		Log.i("RMsgDao", "queryByMasterGuid methed into...");
		clearError();
		List list = new ArrayList<ServiceInfo>();
		ServiceInfo reply = null;
		String sql = "select * from  TBL_RMSG where RMSG_USER_TYPE = 0 order by RMSG_TIME desc";
		
		Cursor cursor = null;
		try{
			FamilyDbHelper helper = FamilyDbHelper.getInstance(context);
			cursor = helper.query(sql);
			while(cursor != null && cursor.moveToNext()){
				reply = RecordMapper.toReply(cursor);
				list.add(reply);
			}
		}catch(Exception e){
			e.printStackTrace();
			lastError = e.toString();
		}finally{
			if(cursor != null)
				cursor.close();
			
		}
		
		return list;
	}
	
	/**
	 * Returns rows whose user type equals type and whose deal state equals authFlag, newest
	 * RMSG_TIME first. For example, type 1 and authFlag 0 gives the same rows as the first half of
	 * getCandidateList. The ints go in unquoted, since an int renders only as digits and a minus
	 * sign.
	 */
	public List queryByUserTypeAndState(int type, int authFlag){
		Log.i("RMsgDao", "getMyList methed into...");
		clearError();
		List list = new ArrayList<ServiceInfo>();
		ServiceInfo reply = null;
		String sql = "select * from TBL_RMSG where RMSG_USER_TYPE = " + type + " and RMSG_DEAL_STATE = " + authFlag + " order by RMSG_TIME desc";
		
		Cursor cursor = null;
		try{
			FamilyDbHelper helper = FamilyDbHelper.getInstance(context);
			cursor = helper.query(sql);
			
			while(cursor != null && cursor.moveToNext()){
				reply = RecordMapper.toReply(cursor);
				list.add(reply);
			}
		}catch(Exception e){
			e.printStackTrace();
			lastError = e.toString();
		}finally{
			if(cursor != null)
				cursor.close();
		}
		
		return list;
	}
	
//	更新处理状态
	public boolean updateDealState(String guid, int state){
		Log.i("RMsgDao", "setDealState methed into...");

		FamilyDbHelper helper = null;
		// update returns the number of changed rows; zero means no row had this guid, and that is
		// reported through lastError and a false result.
		String whereClause = " RMSG_GUID = " + DatabaseUtils.sqlEscapeString(String.valueOf(guid)) + " ";
		long result = -1;
		try{
			helper = FamilyDbHelper.getInstance(context);
			ContentValues values = new ContentValues();
			values.put("RMSG_DEAL_STATE", state);
			result = helper.update("TBL_RMSG", values, whereClause, null);
			if(result <= 0){
				lastError = "数据库操作失败";
			}
		}catch(Exception e){
			e.printStackTrace();
			lastError = e.toString();
		}
		
		return result > 0;
	}

	
	/**
	 * Converts every element to ContentValues first, then hands the whole list to replaceAll in
	 * one call. toReplyValues fills an empty description on the caller's own objects. An element
	 * that is not a ServiceInfo throws ClassCastException, which is caught before anything is
	 * written, so the method returns false.
	 */
	public boolean batchInsert(List services){
		Log.i("RMsgDao", "batchInsert methed into...");
		clearError();
		
		long result = 0;
		FamilyDbHelper helper = null;
		
		try{
			helper = FamilyDbHelper.getInstance(context);
			List values = new ArrayList<ContentValues>();
			Iterator it = services.iterator();
			
			while(it.hasNext()){
				ServiceInfo reply = (ServiceInfo)it.next();
				values.add(RecordMapper.toReplyValues(reply));
			}
			
			result = helper.replaceAll("TBL_RMSG", values);
		}catch(Exception e){
			e.printStackTrace();
			lastError = e.toString();
			result = 0;
		}
		
		return result > 0;
	}
	
	public List getCandidateList(){
		Log.i("RMsgDao", "getCandidateList methed into...");
		clearError();
		
		List list = new ArrayList<ServiceInfo>();
		ServiceInfo reply = null;
		// The union equals user type 1 with deal state 0 or 6, and UNION also drops duplicate
		// rows. The outer select sorts the combined result by RMSG_TIME descending.
		String sql = "select * from (select * from TBL_RMSG where (RMSG_USER_TYPE = 1 and RMSG_DEAL_STATE = 0) union select * from TBL_RMSG where (RMSG_USER_TYPE = 1 and RMSG_DEAL_STATE = 6 ) ) order by RMSG_TIME desc";
		
		Cursor cursor = null;
		try{
			FamilyDbHelper helper = FamilyDbHelper.getInstance(context);
			cursor = helper.query(sql);
			
			while(cursor != null && cursor.moveToNext()){
				reply = RecordMapper.toReply(cursor);
				list.add(reply);
			}
		}catch(Exception e){
			e.printStackTrace();
			lastError = e.toString();
		}finally{
			if(cursor != null)
				cursor.close(); 
		}
		
		return list;
	}
	
	/**
	 * Filters on user type and on RMSG_DEL, which is compared with the imgPath argument.
	 */
	public List getDelList(int type, int imgPath){
		Log.i("RMsgDao", "getDelList methed into...");
		clearError();
		
		List list = new ArrayList<ServiceInfo>();
		ServiceInfo reply = null;
		String sql = "select * from TBL_RMSG where RMSG_USER_TYPE = " + type + " and RMSG_DEL = " + imgPath + " order by RMSG_TIME desc";

		
		Cursor cursor = null;
		try{
			FamilyDbHelper helper = FamilyDbHelper.getInstance(context);
			cursor = helper.query(sql);
			
			while(cursor != null && cursor.moveToNext()){
				reply = RecordMapper.toReply(cursor);
				list.add(reply);
			}
		}catch(Exception e){
			e.printStackTrace();
			lastError = e.toString();
		}finally{
			if(cursor != null)
				cursor.close(); 
		}
		
		return list;
	}
	
	public List getUnEvaList(String order_guid){
		Log.i("RMsgDao", "getUnEvaList methed into...");
		clearError();
		
		List list = new ArrayList<ServiceInfo>();
		ServiceInfo reply = null;
		String quotedGuid = DatabaseUtils.sqlEscapeString(String.valueOf(order_guid));
		// Picks user type 1 rows of one order with evaluate state 0 or 1 and deal state 2 or 3.
		// The escaped guid is built once and reused in both halves of the union.
		String sql = "select * from (select * from TBL_RMSG where (RMSG_USER_TYPE = 1 and RMSG_EVALUATE_STATE  = 0 and RMSG_ORDER_GUID = " + quotedGuid + " and ( RMSG_DEAL_STATE = 2 or  RMSG_DEAL_STATE = 3 )) union select * from TBL_RMSG where (RMSG_USER_TYPE = 1 and RMSG_EVALUATE_STATE  = 1 and RMSG_ORDER_GUID = " + quotedGuid + " and ( RMSG_DEAL_STATE = 2 or  RMSG_DEAL_STATE = 3 )) ) order by RMSG_TIME desc";
		
		Cursor cursor = null;
		try{
			FamilyDbHelper helper = FamilyDbHelper.getInstance(context);
			cursor = helper.query(sql);
			
			while(cursor != null && cursor.moveToNext()){
				reply = RecordMapper.toReply(cursor);
				list.add(reply);
			}
		}catch(Exception e){
			e.printStackTrace();
			lastError = e.toString();
		}finally{
			if(cursor != null)
				cursor.close(); 
		}
		
		return list;
	}
	
	/**
	 * Returns true only when update reports at least one changed row; an exception forces result
	 * to -1, giving false.
	 */
	public boolean setEvaluate(String guid, int evaluate){
		Log.i("RMsgDao", "setEvaluate methed into...");
		clearError();
		
		long result = -1;
		FamilyDbHelper helper = null;
		String whereClause = " RMSG_GUID = " + DatabaseUtils.sqlEscapeString(String.valueOf(guid)) + " ";
		
		try{
			helper = FamilyDbHelper.getInstance(context);
			ContentValues values = new ContentValues();
			values.put("RMSG_EVALUATE_STATE", evaluate);
			result = helper.update("TBL_RMSG", values, whereClause, null);
		}catch(Exception e){
			e.printStackTrace();
			lastError = e.toString();
			result = -1;
		}
			
		return result > 0;
	}
	
	public List getWaitEvaluateList(){
		Log.i("RMsgDao", "getWaitEvaluateList methed into...");
		clearError();
		
		List list = new ArrayList<ServiceInfo>();
		ServiceInfo reply = null;

		// Picks user type 0 rows with RMSG_DEL 0 and evaluate state 0 or 2; BETWEEN is inclusive,
		// so deal states 2 and 3 both qualify.
		String sql = "select * from (select * from TBL_RMSG where (RMSG_USER_TYPE = 0 and RMSG_EVALUATE_STATE = 0 and RMSG_DEL = 0 and RMSG_DEAL_STATE between 2 and 3) union select * from TBL_RMSG where (RMSG_USER_TYPE = 0 and RMSG_EVALUATE_STATE = 2 and RMSG_DEL = 0 and RMSG_DEAL_STATE between 2 and 3) ) order by RMSG_TIME desc";
		
		Cursor cursor = null;
		try{
			FamilyDbHelper helper = FamilyDbHelper.getInstance(context);
			cursor = helper.query(sql);
			
			while(cursor != null && cursor.moveToNext()){
				reply = RecordMapper.toReply(cursor);
				list.add(reply);
			}
		}catch(Exception e){
			e.printStackTrace();
			lastError = e.toString();
		}finally{
			if(cursor != null)
				cursor.close(); 
		}
		
		return list;
	}
	
	public String getLastError(){
		return lastError;
	}

}
