/*
 * Saves and loads a person's detail record (Assessment) and basic user record (OrderRecord), keyed
 * by one GUID. It uses ModelMapper for conversion and the shared FamilyDbHelper for access. The
 * save methods first ask isDetailExist and then choose update or insert. Every method except
 * getErrorMessage clears errorMessage on entry and stores an exception's text there on failure, so
 * callers read getErrorMessage right after a call.
 */
package com.brinero.jiawu.dao;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.brinero.jiawu.model.coupon.Assessment;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.helper.FamilyDbHelper;

public class UserDetailDao {

	/**
	 * Null until the first call and "" after a call that raised no exception.
	 */
	private String errorMessage = null;
	private Context ctx = null;
	
	public UserDetailDao(Context ctx){
		this.ctx = ctx;
	}
	
	private void resetError() {
		this.errorMessage = "";
	}
	
	/** 保存护工资料 */
	public long saveDetail(Assessment model) {
		Log.i("UserDetailDao", "UserDao.insert methed into...");
		resetError();

		// Runs outside the try and resets errorMessage again. A lookup failure counts as "not
		// existing", which leads to an insert.
		boolean isExist = isDetailExist(model.getAssessor());
		long re = -1L;
		try {
			FamilyDbHelper dbHelper = FamilyDbHelper.getInstance(ctx);
			if (isExist) {
				String  whereClause = "DETAIL_PERSON_GUID = ?";
				// re holds what the helper's update or insert returns. It stays -1 only if an
				// exception is thrown before the assignment.
				re = dbHelper.update("TBL_PERSON_DETAIL", ModelMapper.detailToValues(model), whereClause, new String[]{String.valueOf(model.getAssessor())});
			} else {
				re = dbHelper.insert("TBL_PERSON_DETAIL", null, ModelMapper.detailToValues(model));
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.errorMessage = e.toString();
		}

		return re;
	}
	
	/** 保存护工基本资料以及详细资料 */
	public long saveDetailAndUser(Assessment model, OrderRecord user) {
		Log.i("UserDetailDao", "UserDao.insert methed into...");
		resetError();

		boolean isExist = isDetailExist(model.getAssessor());
		Log.i("info", model.getAssessor());
		long re = -1L;
		try {
			FamilyDbHelper dbHelper = FamilyDbHelper.getInstance(ctx);

			if (isExist) {
				String whereClause = "DETAIL_PERSON_GUID = ?";
				// When the detail exists, both tables are updated. re ends up holding only the
				// user update's result.
				re = dbHelper.update("TBL_PERSON_DETAIL", ModelMapper.detailToValues(model), whereClause, new String[]{String.valueOf(model.getAssessor())});
				
				// Forces the user row's GUID to the assessor so both tables share the same key.
				user.setCustomerName(model.getAssessor());
				String whereClause2 = "USER_GUID = ?";
				re = dbHelper.update("TBL_USER", ModelMapper.userToValues(user), whereClause2, new String[]{String.valueOf(user.getCustomerName())});
				
			} else {

				// In the insert branch the user row goes first, and the caller's own customerName
				// is used as its GUID. The two writes are separate, and re reports only the detail
				// insert.
				re = dbHelper.insert("TBL_USER", null, ModelMapper.userToValues(user));
				
				re = dbHelper.insert("TBL_PERSON_DETAIL", null, ModelMapper.detailToValues(model));
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.errorMessage = e.toString();
		}

		return re;
	}
	
	/** 通过GUID查询护工资料 */
	public Assessment queryDetailByGuid(String guid) {
		Log.i("UserDetailDao", "UserDetailDao.queryByGuid methed into...");
		resetError();

		// An empty Assessment, never null, is returned when no row matches or the query fails.
		Assessment item = new Assessment();
		Cursor cursor = null;

		String sql = "select * from  TBL_PERSON_DETAIL where DETAIL_PERSON_GUID = ?";

		try {
			cursor = FamilyDbHelper.getInstance(ctx).getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(guid)});
			// If several rows match, the last one read wins.
			while (null != cursor && cursor.moveToNext()) {
				item = ModelMapper.cursorToDetail(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.errorMessage = e.toString();
		}finally{
			if(null != cursor){
				cursor.close();
			}
		}

		return item;
	}
	
	/** 获取错误信息 */
	public String getErrorMessage() {
		return errorMessage;
	}
	
	/** 通过GUID查询护工基本资料 */
	public OrderRecord queryUserByGuid(String guid) {
		Log.i("UserDetailDao", "UserDetailDao.queryByGuid methed into...");
		resetError();

		// As with details, an empty OrderRecord is returned when nothing matches.
		OrderRecord item = new OrderRecord();
		Cursor cursor = null;

		String sql = "select * from  TBL_USER where USER_GUID = ?";

		try {
			cursor = FamilyDbHelper.getInstance(ctx).getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(guid)});
			while (null != cursor && cursor.moveToNext()) {
				item = ModelMapper.cursorToUser(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.errorMessage = e.toString();
		}finally{
			if(null != cursor){
				cursor.close();
			}
		}

		return item;
	}
	
	/** 查询护工资料是否存在 */
	public boolean isDetailExist(String guid) {

		Log.i("UserDetailDao", "UserDetailDao.isExist methed into...");
		resetError();

		int size = 0;
		boolean isExist = false;
		Cursor cursor = null;

		// Selects whole rows only to count them; any count above zero means the record exists.
		String sql = "select * from  TBL_PERSON_DETAIL where DETAIL_PERSON_GUID = ?";

		try {
			cursor = FamilyDbHelper.getInstance(ctx).getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(guid)});
			if (null != cursor) {
				size = cursor.getCount();
			}

			if (size > 0) {
				isExist = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.errorMessage = e.toString();
		}finally{
			if(null != cursor){
				cursor.close();
			}
		}

		return isExist;
	}
}
