/*
 * Reads and deletes the TBL_POST rows that belong to one user GUID, through the shared
 * FamilyDbHelper. Exceptions are caught, printed, and their text kept in errorMessage for
 * getErrorMessage.
 */
package com.brinero.jiawu.dao;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.brinero.jiawu.overall.helper.FamilyDbHelper;

import java.util.ArrayList;
import java.util.List;

public class UserPostDao {
	
	private String errorMessage = null;
	private Context context = null;

	public UserPostDao(Context context) {
		this.context = context;
	}
	
	private void resetError() {
	}
	
	/** 获取错误信息 */
	public String getErrorMessage() {
		return errorMessage;
	}
	
	/** 通过GUID列出护工作 */
	public List queryWorkNames(String guid) {
		Log.i("UserPostDao", "UserDetailPost.obtainByGuid methed into...");

		// Holds POST_WORK_NAME values, which ModelMapper.postToValues fills from
		// Questionnaire.getFormId. It stays empty when nothing matches or the query fails.
		List list = new ArrayList();
		Cursor cursor = null;
		String str = "";

		// The same GUID can own several rows, and each adds one entry, duplicates included.
		String sql = "select * from TBL_POST where POST_USER_GUID = ?;";
		try {
			cursor = FamilyDbHelper.getInstance(context).getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(guid)});
			while (null != cursor && cursor.moveToNext()) {
				str = cursor.getString(cursor.getColumnIndex("POST_WORK_NAME"));
				list.add(str);
			}
		} catch (Exception e) {
			e.printStackTrace();
			errorMessage = e.toString();
		}finally{
			if(null != cursor){
				cursor.close();
			}
		}

		return list;
	}
	
	/** 验证护工作是否存在 */
	public boolean isPostExist(String guid) {

		Log.i("UserPostDao", "UserDetailDao.isExist methed into...");
		resetError();

		int i = 0;
		boolean isExist = false;
		Cursor cursor = null;

		// Rows are fetched only to be counted.
		String sql = "select * from  TBL_POST where POST_USER_GUID = ?";

		try {
			cursor = FamilyDbHelper.getInstance(context).getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(guid)});
			if (null != cursor) {
				i = cursor.getCount();
			}

			if (i > 0) {
				isExist = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			errorMessage = e.toString();
		}finally{
			if(null != cursor){
				cursor.close();
			}
		}

		return isExist;
	}
	
	/** 通过GUID删除护工作 */
	public long deletePostsByGuid(String userGuid) {

		resetError();

		// Stays -1 when the user has no posts or an error occurs. Otherwise it takes the helper's
		// delete result.
		long lng = -1L;

		try {
			// The existence check runs first, so the delete is attempted only when at least one
			// row matches.
			if (isPostExist(userGuid)) {
				FamilyDbHelper dbHelper = FamilyDbHelper.getInstance(context);
				lng = dbHelper.delete("TBL_POST", "POST_USER_GUID= ?", new String[]{String.valueOf(userGuid)});
			}
		} catch (Exception e) {
			e.printStackTrace();
			errorMessage = e.toString();
		}
		return lng;

	}
}
