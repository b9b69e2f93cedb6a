/*
 * Reads and writes contacts in TBL_CONTACT, and their work names in TBL_POST, through the
 * FamilyDbHelper singleton. Each query maps rows with ContactConverter.fromCursor, then fills
 * every profile's children with UserPostDao.queryWorkNames, keyed by the profile's name.
 * Exceptions are caught, printed and kept in errorMessage, so callers get an empty or partial list
 * or false instead of an exception. The search, delete and save methods start with clearError, but
 * the two type queries do not. A failure in one of those type queries overwrites errorMessage,
 * while a successful one leaves the previous message in place.
 */
package com.brinero.jiawu.contact.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.brinero.jiawu.dao.UserPostDao;
import com.brinero.jiawu.model.contact.ElderProfile;
import com.brinero.jiawu.overall.helper.FamilyDbHelper;

import java.util.ArrayList;
import java.util.List;

public class ContactDao {
	private Context context = null;
	private UserPostDao postDao;
	/**
	 * Null until the first clearError or failure. After that it is either "" or the text of the
	 * last caught exception.
	 */
	private String errorMessage = null;
	
	public ContactDao (Context context) {
		this.context = context;
		postDao = new UserPostDao(context);
	}
	
	private void clearError() {
		errorMessage = "";
	}
	
	// 单引号转义，避免拼接 SQL 时被注入
	private static String escapeSql(String value) {
		// Doubles single quotes, so O'Neil becomes O''Neil inside the literal. Null passes through
		// and becomes the text "null" when concatenated into SQL.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * 查询 CONTACT_TYPE 为 0 的联系人
	 */
	public List queryContactsType0() {
		Log.i("ContactDao", "queryContact methed into...");
		List list = new ArrayList();
		Cursor cursor = null;
		// Only CONTACT_TYPE 0 rows, sorted by the spelling column.
		String sql = "select * from TBL_CONTACT where CONTACT_TYPE = 0 order by CONTACT_USER_SPELL";
		try {
			FamilyDbHelper helper = FamilyDbHelper.getInstance(context) ;
			cursor = helper.query(sql);
			// A null cursor yields an empty list rather than an exception.
			while (cursor != null && cursor.moveToNext()) {
				ElderProfile elder = ContactConverter.fromCursor(cursor) ;
				list.add(elder);
			}
			// Issues one extra work-name query per contact. If one of them fails, the list is
			// still returned, but later profiles keep no children.
			for(int i = 0; i < list.size(); i++){
				List names = postDao.queryWorkNames(((ElderProfile)list.get(i)).getName());
				((ElderProfile)list.get(i)).setChildren(names);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			this.errorMessage = e.toString();
		}
		finally {
			// Closes the cursor on every path, including after a caught exception.
			if (cursor != null){
				cursor.close();
			}
		}
		return list;
	}
	
	/**
	 * 查询 CONTACT_TYPE 为 1 的联系人
	 */
	public List queryContactsType1() {
		Log.i("ContactDao", "queryContact methed into...");
		List list = new ArrayList();
		Cursor cursor = null;
		// Same flow as queryContactsType0, restricted to CONTACT_TYPE 1.
		String sql = "select * from TBL_CONTACT where CONTACT_TYPE = 1 order by CONTACT_USER_SPELL";
		try {
			FamilyDbHelper helper = FamilyDbHelper.getInstance(context) ;
			cursor = helper.query(sql);
			while (cursor != null && cursor.moveToNext()) {
				ElderProfile elder = ContactConverter.fromCursor(cursor) ;
				list.add(elder);
			}
			for(int i = 0; i < list.size(); i++){
				List names = postDao.queryWorkNames(((ElderProfile)list.get(i)).getName());
				((ElderProfile)list.get(i)).setChildren(names);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			this.errorMessage = e.toString();
		}
		finally {
			if (cursor != null){
				cursor.close();
			}
		}
		return list;
	}
	
	/**
	 * 按名字、拼音或介绍人姓名查找未删除的联系人
	 */
	public List queryContactsByName(String fn) {
		Log.i("ContactDao", "queryContactByName methed into...");
		clearError();
		List list = new ArrayList();
		Cursor cursor = null;
		String safeName = escapeSql(fn);
		// Matches the escaped text anywhere in the real name, spelling or intermediary name; "li"
		// matches any of them containing li. A % or _ in the input still acts as a LIKE wildcard.
		String sql = "select * from TBL_CONTACT where CONTACT_IS_DELETE = 0  and (CONTACT_USER_REAL_NAME like '%" + safeName + 
			"%' or CONTACT_USER_SPELL like '%" + safeName +
			"%' or CONTACT_INTERMEDIARY_NAME like '%" + safeName + "%') order by CONTACT_USER_SPELL";
		try {
			FamilyDbHelper helper = FamilyDbHelper.getInstance(context) ;
			cursor = helper.query(sql);
			while (cursor != null && cursor.moveToNext()) {
				ElderProfile elder = ContactConverter.fromCursor(cursor);
				list.add(elder);
			}
			// The list is never null here, so the guard only skips the loop when nothing matched.
			if(list != null && list.size() > 0){
				for(int i = 0; i < list.size(); i++){
					List names = postDao.queryWorkNames(((ElderProfile)list.get(i)).getName());
					((ElderProfile)list.get(i)).setChildren(names);
				}
			}
			
		}
		catch (Exception e) {
			e.printStackTrace();
			this.errorMessage = e.toString() ;
		}
		finally {
			if (cursor != null){
				cursor.close();
			}
		}
		return list;
	}
	
	/**
	 * 删除单个联系人
	 */
	public boolean deleteContact(String guid) {
		Log.i("ContactDao", "delete methed into...");
		clearError() ;
		long affectedCount = 0;
		// Matches by CONTACT_USER_GUID, the value profiles store from getName. The method returns
		// true only when at least one row was removed, and false on failure.
		String whereClause = "CONTACT_USER_GUID = '" + escapeSql(guid) + "'" ;
		FamilyDbHelper helper = null ;
		try {
			helper = FamilyDbHelper.getInstance(context) ;
			affectedCount = helper.delete(ContactConverter.TABLE_NAME_CONTACT,
					whereClause, null);
		}
		catch (Exception e) {
			e.printStackTrace();
			this.errorMessage = e.toString();
		}
		return affectedCount > 0;
	}
	
	/**
	 * 以 CONTACT_TYPE 为 0 批量写入联系人及其职务
	 */
	public boolean saveContactsType0(List<ElderProfile> con) {
		Log.i("ContactDao", "batchInsert method into...");
		clearError();
		List<ContentValues> valuesList = new ArrayList<ContentValues>();
		List<ContentValues> valuesListPost = new ArrayList<ContentValues>();
		FamilyDbHelper helper = null;
		long affectedCount = 0;
		try {
			helper = FamilyDbHelper.getInstance(context);
			// A null list or a profile with null children throws inside the try, which makes the
			// call return false with errorMessage set.
			for (ElderProfile elder : con) {
				ContentValues values = ContactConverter.toValuesType0(elder);
				valuesList.add(values);
				
				List<String> post = elder.getChildren();
				for(String p : post){
					ContentValues contentValuesPost = new ContentValues();
					contentValuesPost.put("POST_USER_GUID", elder.getName());
					contentValuesPost.put("POST_WORK_NAME", p);
					valuesListPost.add(contentValuesPost);
				}
			}
			// Only the TBL_POST batch result decides the return value. Saving profiles that have
			// no work names returns false even when the contact rows were written.
			helper.replaceBatch(ContactConverter.TABLE_NAME_CONTACT, valuesList);
			affectedCount = helper.replaceBatch("TBL_POST", valuesListPost);
		}
		catch (Exception e) {
			e.printStackTrace();
			this.errorMessage = e.toString();
		}
		return affectedCount > 0;
	}
	
	/**
	 * 以 CONTACT_TYPE 为 1 批量写入联系人及其职务
	 */
	public boolean saveContactsType1(List<ElderProfile> con) {
		Log.i("ContactDao", "batchInsert method into...");
		clearError();
		List<ContentValues> valuesList = new ArrayList<ContentValues>();
		List<ContentValues> valuesListPost = new ArrayList<ContentValues>();
		FamilyDbHelper helper = null;
		long affectedCount = 0;
		try {
			helper = FamilyDbHelper.getInstance(context);
			for (ElderProfile elder : con) {
				ContentValues values = ContactConverter.toValuesType1(elder);
				valuesList.add(values);
				
				List<String> post = elder.getChildren();
				for(String p : post){
					ContentValues contentValuesPost = new ContentValues();
					contentValuesPost.put("POST_USER_GUID", elder.getName());
					contentValuesPost.put("POST_WORK_NAME", p);
					valuesListPost.add(contentValuesPost);
				}
			}
			// As in saveContactsType0, the contact batch result is ignored and the return value
			// follows TBL_POST.
			helper.replaceBatch(ContactConverter.TABLE_NAME_CONTACT, valuesList);
			affectedCount = helper.replaceBatch("TBL_POST", valuesListPost);
		}
		catch (Exception e) {
			e.printStackTrace();
			this.errorMessage = e.toString();
		}
		return affectedCount > 0;
	}
	
	/**
	 * Returns the error string left by the last failing call, "" after a clean call that cleared
	 * it, or null if none ran.
	 */
	public String getErrorMessage() {
		return errorMessage;
	}
}
