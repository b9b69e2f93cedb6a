/*
 * Writes and reads service contacts, their posts and phone-call statistics through the
 * FamilyDbHelper singleton, fetched anew in each method. No method throws: each clears
 * errorMessage first, catches any exception, stores its text there and returns a fallback, so
 * callers check getErrorMessage to detect a failure.
 */
package com.brinero.jiawu.dao.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.brinero.jiawu.model.coupon.Questionnaire;
import com.brinero.jiawu.dto.member.MemberRecord;
import com.brinero.jiawu.overall.helper.FamilyDbHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// 服务数据访问器
public class ServiceDao {
	private String errorMessage = null;
	private Context context = null;

	public ServiceDao(Context context) {
		this.context = context;
	}

	// 清除错误消息
	private void clearError() {
		errorMessage = "";
	}

	/**
	 * 向数据库中添加联系人
	 */
	public long addContact(MemberRecord member) {
		Log.i("serviceDao", "ServiceDao.AddContactToDataBase methed into...");
		clearError();
		long result = -1;
		try {
			FamilyDbHelper dbHelper = FamilyDbHelper.getInstance(context);
			// 先在联系人表中插入联系人
			ContentValues values = ServiceConverter.contactToContentValues(member);
			// A contact is saved in three steps: replace its TBL_CONTACT row, delete all its old
			// posts, then write the current ones. result is overwritten at each step and ends as
			// the value from replaceAll.
			result = dbHelper.replace("TBL_CONTACT", null, values);
			// 再在职务表中插入职务(转义单引号,防止SQL注入)
			String postWhere = "POST_USER_GUID= '" + String.valueOf(member.getUserGuid()).replace("'", "''") + "'";
			result = dbHelper.delete("TBL_POST", postWhere, null);
			List postValues = new ArrayList();
			// getUserServes() must not return null, or the exception is caught and the error message
			// set after the contact row is already written.
			Iterator it = member.getUserServes().iterator();
			while (it.hasNext()) {
				Questionnaire post = (Questionnaire) it.next();
				ContentValues pv = ServiceConverter.postToContentValues(post, member.getUserGuid());
				postValues.add(pv);
			}
			result = dbHelper.replaceAll("TBL_POST", postValues);
		} catch (Exception e) {
			e.printStackTrace();
			errorMessage = e.toString();
		}
		return result;
	}

	/**
	 * 根据guid删除表中对应的联系人信息
	 */
	public long deleteContact(String userGuid) {
		Log.i("serviceDao", "ServiceDao.AddContactToDataBase methed into...");
		clearError();
		long result = -1;
		try {
			FamilyDbHelper dbHelper = FamilyDbHelper.getInstance(context);
			// 转义单引号,防止SQL注入
			String escapedGuid = String.valueOf(userGuid).replace("'", "''");
			String contactWhere = "CONTACT_USER_GUID= '" + escapedGuid + "'";
			String postWhere = "POST_USER_GUID= '" + escapedGuid + "'";
			result = dbHelper.delete("TBL_CONTACT", contactWhere, null);
			// Posts are deleted unless the contact delete returned -1.
			if (result != -1) {
				result = dbHelper.delete("TBL_POST", postWhere, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			errorMessage = e.toString();
		}
		return result;
	}

	/**
	 * 删除电话统计表中的记录
	 */
	public long deletePhoneStats(String[] whereArgs) {
		clearError();
		// 404 is returned only if an exception comes before the delete result is assigned;
		// whereArgs must hold the one id bound to _id=?.
		long result = 404;
		try {
			FamilyDbHelper dbHelper = FamilyDbHelper.getInstance(context);
			result = dbHelper.delete("TBL_PHONE_STATS", "_id=?", whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
			errorMessage = e.toString();
		}
		return result;
	}

	/**
	 * 获取一个list,其中存放的是map
	 */
	public List getPhoneStats() {
		clearError();
		List list = new ArrayList();
		String sql = "SELECT * FROM TBL_PHONE_STATS";
		Cursor cursor = null;
		try {
			FamilyDbHelper dbHelper = FamilyDbHelper.getInstance(context);
			cursor = dbHelper.query(sql);
			while (cursor != null && cursor.moveToNext()) {

				Map phoneMap = ServiceConverter.cursorToPhoneStats(cursor);
				list.add(phoneMap);
			}
			// A query failure returns null rather than a partial list, while an empty table gives
			// an empty list; the cursor is closed either way.
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			errorMessage = e.toString();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * 向数据库中插入电话统计
	 */
	public boolean insertPhoneStats(Map map) {
		clearError();
		try {
			FamilyDbHelper dbHelper = FamilyDbHelper.getInstance(context);
			ContentValues cv = ServiceConverter.phoneStatsToContentValues(map);
			dbHelper.insert("TBL_PHONE_STATS", null, cv);
		} catch (Exception e) {
			e.printStackTrace();
			errorMessage = e.toString();
		}
		// true in every case, even after a caught exception; only errorMessage shows a failure.
		return true;
	}

	public String getErrorMessage() {
		// null until the first data method runs on this instance.
		return errorMessage;
	}

}
