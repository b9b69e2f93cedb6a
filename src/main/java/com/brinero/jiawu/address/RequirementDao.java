/*
 * Stores and reads orders in a local SQLite database through FamilyDbHelper. Each JobOrder is
 * spread over four tables: TBL_REQUIREMENT holds the order row, TBL_REQUIREMENT_ASK its criteria
 * rows, TBL_REQUIREMENT_EVALUATE its evaluation row and TBL_PENDING_EMPLOYEE its member rows.
 * RequirementDbMapper converts between objects and columns, while this class picks the table, the
 * key and the kind of write. Every method that touches the database opens it and closes it in a
 * finally block, and multi-table writes and the full read run in one transaction. Some methods
 * keep the helper and database in shared fields that close() also releases, and caught failures go
 * into lastError.
 */
package com.brinero.jiawu.address;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.brinero.jiawu.dto.member.JobOrder;
import com.brinero.jiawu.dto.member.MemberBase;
import com.brinero.jiawu.dto.member.SearchCriteria;
import com.brinero.jiawu.dto.member.Settlement;
import com.brinero.jiawu.message.model.ServiceInfo;
import com.brinero.jiawu.overall.helper.FamilyDbHelper;
import com.brinero.jiawu.overall.util.DateUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 订单DAO
 */
public class RequirementDao {

	/**
	 * Needed to obtain the FamilyDbHelper instance on every database call.
	 */
	private Context context;
	/**
	 * Shared with database by the insert, replace, full-query and updateRequirement methods; each
	 * of them nulls it after closing, so it is only non-null while one of those calls runs.
	 */
	private FamilyDbHelper dbHelper;
	private SQLiteDatabase database;
	/**
	 * The constructor resets this to an empty string, so getLastError returns "" rather than null
	 * before any failure.
	 */
	private String lastError = null;
	
	/**
	 * 描述：构造方法
	 */
	public RequirementDao(Context context) {
		this.context = context;
		lastError = "";
	}
	
	/**
	 * 描述：清除错误信息
	 */
	private void clearError() {
		lastError = "";
	}
	
	/**
	 * 描述：插入或替换未受理的人员
	 */
	public long insertPendingEmployee(MemberBase resumeObj) {
		Log.i("ReqDao", "insertPendingEmployee methed into...");
		long result = -1;
		if (resumeObj != null) {
			try {
				
				// The database is opened per call and closed in finally, so no connection outlives
				// the method.
				dbHelper = FamilyDbHelper.getInstance(context);
				database = dbHelper.getWritableDatabase();
				
				// The row is keyed by the member's own requirement guid; replace deletes any row
				// that conflicts on a unique key, then inserts, and returns the new row id or -1.
				ContentValues first = RequirementDbMapper.pendingEmployeeValues(resumeObj, resumeObj.getRequirementGuid());
				result = database.replace("TBL_PENDING_EMPLOYEE", null, first);
				
			} finally {
				if (database != null) {
					database.close();
					database = null;
				}
				
				if(dbHelper != null) {
					dbHelper.close();
					dbHelper = null;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * 描述：插入订单
	 */
	public long insertRequirement(JobOrder workInfo) {
		
		Log.i("ReqDao", "insertReq methed into...");
		// There is no catch here, so an exception from the mapper or the database reaches the
		// caller and lastError stays empty.
		clearError();
		long result = -1;
		if (workInfo != null) {
			try {
				
				dbHelper = FamilyDbHelper.getInstance(context);
				database = dbHelper.getWritableDatabase();
				// The order, criteria, evaluation and member rows are written together, so an
				// exception before setTransactionSuccessful rolls all of them back.
				database.beginTransaction();
				
				ContentValues first = RequirementDbMapper.requirementValues(workInfo);
				database.insert("TBL_REQUIREMENT", null, first);
				
				// 工作经历
				List<SearchCriteria> list = workInfo.getWorkExperiences();
				// A criteria row whose insert returns -1 stops the loop, but the transaction is
				// still marked successful, so rows written before it are kept.
				for (SearchCriteria bean : list) {
					ContentValues wevalues = RequirementDbMapper.askValues(bean);
					long uval = database.insert("TBL_REQUIREMENT_ASK", null, wevalues);
					if (uval < 0) {
						break;
					}
				}
				
				// 服务评价
				Settlement evaluate = workInfo.getPriceInfo();
				// workInfo.getTitle() is the value stored as the order key in the child tables,
				// here the evaluation row.
				ContentValues evalueValues = RequirementDbMapper.evaluateValues( evaluate, workInfo.getTitle() );
				// The result is the evaluation row id unless the member loop below overwrites it
				// with the id of the last member row.
				result = database.insert("TBL_REQUIREMENT_EVALUATE", null, evalueValues);
				
				List<MemberBase> hopeList = workInfo.getEducationList();
				if( hopeList != null && hopeList.size() > 0 ) {
					for ( MemberBase resumeObj : hopeList ) {
						ContentValues second = RequirementDbMapper.pendingEmployeeValues( resumeObj, workInfo.getTitle() );
						result = database.insert("TBL_PENDING_EMPLOYEE", null, second);
						if( result < 0) {
							break;
						}
					}
				}
				
				database.setTransactionSuccessful();
			} finally {
				// endTransaction commits only if setTransactionSuccessful was reached; otherwise
				// the writes are discarded before the exception propagates.
				database.endTransaction();

				database.close();
				database = null;
				
				dbHelper.close();
				dbHelper = null;
			}
		}
		
		return result;
	}

	/**
	 * 描述：修改订单初步评价
	 */
	public long updateEvaluate(Settlement settlement, String orderGuid) {
		
		Log.i("ReqDao", "updateEvaluate method into...");
		clearError();
		long result = -1;
		// With a null argument nothing is touched and -1 is returned.
		if (settlement != null && orderGuid != null) {
			SQLiteDatabase database = null;
			try {
				FamilyDbHelper dbHelper = FamilyDbHelper.getInstance(context);
				database = dbHelper.getWritableDatabase();
				String where = " EVALUATE_REQUIREMENT_GUID = ? ";
				ContentValues values = RequirementDbMapper.evaluateValues( settlement, orderGuid );
				// Returns the number of rows changed, so 0 means no evaluation row exists for this
				// order.
				result = database.update( "TBL_REQUIREMENT_EVALUATE", values, where, new String[] { orderGuid });
			} catch (Exception e) {
				e.printStackTrace();
				lastError = e.toString();
			} finally {
				// Only the database is closed here; the helper instance is left open.
				if (database != null) {
					database.close();
				}
			}
		}
		
		return result;
		
	}
	
	/**
	 * 描述：更新评价状态
	 */
	public long updateEvaluateStatus(String orderGuid, int status) {
		
		Log.i("ReqDao", "updateEvaluateStatus into...");
		clearError();
		long result = -1;
		SQLiteDatabase database = null;
		try {
			
			FamilyDbHelper dbHelper = FamilyDbHelper.getInstance(context);
			database = dbHelper.getWritableDatabase();
			String where = "REQUIREMENT_GUID = ?";
			ContentValues values = new ContentValues();
			values.put("REQUIREMENT_EVALUATE_STATUS", status);
			// Returns the count of order rows whose status was set, 0 when the guid is unknown.
			result = database.update("TBL_REQUIREMENT", values, where, new String[] { orderGuid });
			
		} catch (Exception e) {
			e.printStackTrace();
			lastError = e.toString();
		} finally {
			if (database != null) {
				database.close();
			}
		}
		
		return result;
		
	}
	
	/**
	 * 描述：修改订单的期望金额
	 */
	public long updateExpectPrice( String orderGuid, String expectPrice ) {

		Log.i("ReqDao", "updateRequirementExpectPrice method into...");
		// lastError is not reset here, so a message from an earlier call can still be read after a
		// successful update.
		long result = -1;
		if ( orderGuid != null ) {
			SQLiteDatabase database = null;
			try {
				
				FamilyDbHelper dbHelper = FamilyDbHelper.getInstance(context);
				database = dbHelper.getWritableDatabase();
				String where = "REQUIREMENT_GUID = ?";
				ContentValues values = new ContentValues();
				// The key column is written with the same value it is matched on, so the row keeps
				// its key.
				values.put("REQUIREMENT_GUID", orderGuid);
				values.put("REQUIREMENT_EXPECT_SALARY", expectPrice);
				result = database.update("TBL_REQUIREMENT", values, where, new String[] { orderGuid });
				
			} catch (Exception e) {
				e.printStackTrace();
				lastError = e.toString();
			} finally {
				if (database != null) {
					database.close();
				}
			}
		}
		
		return result;
	}
	
	/**
	 * 描述：通过订单编号查询订单
	 */
	public JobOrder queryByGuid(String orderGuid) {
		
		Log.i("ReqDao", "queryByReqGuid methed into...");
		clearError();
		JobOrder result = null;
		if (orderGuid != null) {
			
			Cursor cItems = null, cReq = null, cEvaluate = null, cHope = null;
			try {
				dbHelper = FamilyDbHelper.getInstance(context);
				database = dbHelper.getReadableDatabase();
				// A transaction on the readable database makes the four reads see one consistent
				// state of the order.
				database.beginTransaction();
				
			
				// 1、查询订单基本信息
				String sqlWork = "select * from TBL_REQUIREMENT where REQUIREMENT_GUID = ?";
				cReq = database.rawQuery(sqlWork, new String[]{ orderGuid });
				// If several rows matched, the last one read wins.
				while (cReq != null && cReq.moveToNext()) {
					result = RequirementDbMapper.readRequirement(cReq);
				}

				// 2、查询工作经历
				if (result != null) {
					String sqlItems = "select * from TBL_REQUIREMENT_ASK where ASK_REQUIREMENT_GUID = ?";
					cItems = database.rawQuery(sqlItems, new String[]{ orderGuid });
					List<SearchCriteria> scpList = new ArrayList<SearchCriteria>();
					while (cReq != null && cItems.moveToNext()) {
						SearchCriteria scpItem = RequirementDbMapper.readAsk(cItems);
						scpList.add(scpItem);
					}
					
					result.setWorkExperiences( scpList );
				}
				
				// 3、服务评价
				if( result != null ) {
					String evaluateSql = "select * from TBL_REQUIREMENT_EVALUATE where EVALUATE_REQUIREMENT_GUID = ? ;";
					cEvaluate = database.rawQuery( evaluateSql, new String[]{ orderGuid });
					// An empty Settlement is attached when no evaluation row exists, so
					// getPriceInfo() is non-null after this step.
					Settlement evaluate = new Settlement();
					while( cEvaluate.moveToNext() ) {
						evaluate = RequirementDbMapper.readEvaluate( cEvaluate );
					}
					
					result.setPriceInfo( evaluate );
					
				} 
				
				// 4、未受理人员
				if( result != null ) {
					String hopeSql = "select * from TBL_PENDING_EMPLOYEE where REQUIREMENT_GUID = ? ;";
					cHope = database.rawQuery( hopeSql, new String[]{ orderGuid });
					List<MemberBase> lstResum = new ArrayList<MemberBase>();
					while( cHope.moveToNext() ) {
						MemberBase resum = RequirementDbMapper.readPendingEmployee( cHope );
						lstResum.add( resum );
					}
					
					// The member list is set only when rows were found, so an order without
					// members keeps whatever readRequirement left there.
					if( lstResum.size() > 0) {
						result.setEducationList( lstResum );
					}
					
				}
				
				database.setTransactionSuccessful();
				
			} finally {
				if (cEvaluate != null) {
					cEvaluate.close();
				}
				
				if (cReq != null) {
					cReq.close();
				}
				
				if (cItems != null) {
					cItems.close();
				}
				
				if( cHope != null ) {
					cHope.close();
				}
				
				// endTransaction must come before close; the cursors above are closed first so
				// none stays open on a closed database.
				if (database != null) {
					database.endTransaction();
					database.close();
					database = null;
				}
				
				if(dbHelper != null) {
					dbHelper.close();
					dbHelper = null;
				}
				
			}
		}
		return result;
	}

	/**
	 * 描述：获取错误信息
	 */
	public String getLastError() {
		return lastError;
	}

	/**
	 * 描述：查询订单记录，用以判定其是否已导入
	 */
	public int[] hasRequirementsByGuids(List<ServiceInfo> lstBases) {
		
		Log.i("ReqDao", "WorkDao.isHavingByGuid methed into...");
		clearError();
		// A null list yields an empty array.
		int[] lstResuIds = {};
		if ( lstBases == null ) {
			return lstResuIds;
		}

		// One slot per input, in input order; a slot stays 0 if an exception stops the loop before
		// reaching it.
		lstResuIds = new int[lstBases.size()];
		Cursor cResult = null;
		SQLiteDatabase database = null;
		FamilyDbHelper myDbHelper = null;
		try {
			myDbHelper = FamilyDbHelper.getInstance(context);
			database = myDbHelper.getReadableDatabase();
			String sql = "select * from TBL_REQUIREMENT  where REQUIREMENT_GUID = ? ";

			int i = 0;
			for (ServiceInfo bean : lstBases) {
				// Each loop pass closes the previous cursor before opening a new one. The
				// cursor from the last pass is closed in finally.
				if (cResult != null) {
					cResult.close();
				}
				cResult = database.rawQuery(sql, new String[] { bean.getServiceName() });
				int resultCnt = cResult.getCount();
				
				// For example, with three entries of which only the second is stored, the result
				// is {0, 1, 0}.
				if (resultCnt >= 1) {
					lstResuIds[i] = 1;
				} else {
					lstResuIds[i] = 0;
				}
				
				// 分隔每一条对象的索引值
				i++;
			}

		} catch (Exception e) {
			e.printStackTrace();
			// The exception is swallowed, so the caller only sees it through getLastError().
			lastError = e.toString();
		} finally {
			if (cResult != null) {
				cResult.close();
			}

			if (database != null) {
				database.close();
			}
			
			if ( myDbHelper != null ) {
				myDbHelper.close();
			}
		}
		
		return lstResuIds;
	}
	
	/**
	 * 描述：更新对人员的服务评价
	 */
	public int updateMasterEvaluate( Settlement servceEvaluate , String orderGuid ) {
		
		Log.i("ReqDao", "updateMasterEvaluate into...");
		clearError();
		int result = -1;
		if( servceEvaluate != null && orderGuid != null ) {
			SQLiteDatabase database = null;
			FamilyDbHelper dbHelper = null;
			try {
				dbHelper = FamilyDbHelper.getInstance(context);
				
				database = dbHelper.getWritableDatabase();
				// Each Settlement getter is written to a separate employee-evaluation column,
				// leaving the other evaluation columns untouched.
				ContentValues values = new ContentValues();
				values.put("EVALUATE_FOR_EMPLOYEE", servceEvaluate.getRefundCount() );
				values.put("EVALUATE_FOR_EMPLOYEE_TIME", DateUtil.formatDate(servceEvaluate.getFinishTime(), 19) );
				values.put("EVALUATE_FOR_EMPLOYEE_OTHER", servceEvaluate.getPayMethod() );
				values.put("EVALUATE_SERVE_QUALITY", servceEvaluate.getTotalAmount() );
				values.put("EVALUATE_SERVE_ATTITUDE", servceEvaluate.getPaidAmount() );
				values.put("EVALUATE_SERVE_SPEED", servceEvaluate.getRefundAmount() );
				values.put("EVALUATE_STATE", servceEvaluate.getPayState() );
				String where = " EVALUATE_REQUIREMENT_GUID = ? ";
				String[] params = { orderGuid };
				// The returned value is the number of evaluation rows changed, 0 when the order
				// has none.
				result = database.update( "TBL_REQUIREMENT_EVALUATE", values , where, params );
			} catch (Exception e) {
				e.printStackTrace();
				lastError = e.toString();
			} finally {
				if (database != null) {
					database.close();
				}
				if (dbHelper != null) {
					dbHelper.close();
				}
			}
		}
		
		return result;
	}

	/**
	 * 描述：替换订单
	 */
	public long replaceRequirement(JobOrder workInfo) {
		
		Log.i("ReqDao", "insertReq methed into...");
		clearError();
		long result = -1;
		if (workInfo != null) {
			try {
				
				dbHelper = FamilyDbHelper.getInstance(context);
				database = dbHelper.getWritableDatabase();
				database.beginTransaction();
				
				ContentValues first = RequirementDbMapper.requirementValues(workInfo);
				// Criteria rows are not written by this method, so existing TBL_REQUIREMENT_ASK
				// rows for the order stay as they are.
				database.replace("TBL_REQUIREMENT", null, first);
				
				
				// 工作经历
				// 无、工作经历
				
				// 服务评价
				Settlement evaluate = workInfo.getPriceInfo();
				ContentValues evalueValues = RequirementDbMapper.evaluateValues( evaluate, workInfo.getTitle() );
				// The result is the evaluation row id unless member rows follow.
				result = database.replace("TBL_REQUIREMENT_EVALUATE", null, evalueValues);
				
				// 会员们，相关匹配人员
				List<MemberBase> hopeList = workInfo.getEducationList();
				// With a null or empty list the old member rows are kept; deletion happens only
				// when a new list replaces them.
				if( hopeList != null && hopeList.size() > 0 ) {
					// 1、先删除原始的相关会员列表
					String where = "REQUIREMENT_GUID = ?";
					// Deleting before inserting inside the same transaction means the table never
					// holds the old and new members mixed.
					database.delete("TBL_PENDING_EMPLOYEE", where, new String[] { workInfo.getTitle() });
					
					// 2、再插入新的会员推介列表
					for ( MemberBase resumeObj : hopeList ) {
						ContentValues second = RequirementDbMapper.pendingEmployeeValues( resumeObj, workInfo.getTitle() );
						result = database.insert("TBL_PENDING_EMPLOYEE", null, second);
						if( result < 0) {
							break;
						}
					}
					
				}
				
				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();

				database.close();
				database = null;
				
				dbHelper.close();
				dbHelper = null;
			}
		}
		
		return result;
		
	}

	/**
	 * 描述：指示订单是否已存在
	 */
	public boolean isExist(String orderGuid) {
		Log.i("ReqDao", "isExist method into...");
		clearError();
		// 指示是否已存在，默认否
		boolean isExist = false;
		if( orderGuid != null ) {
			
			String sql = "select * from TBL_REQUIREMENT where REQUIREMENT_GUID = ?";
			// The full row is mapped only to test existence; any matching row makes the method
			// return true.
			JobOrder result = null;
			Cursor c = null;
			SQLiteDatabase database = null;
			try {
				database = FamilyDbHelper.getInstance(context).getReadableDatabase();
				c = database.rawQuery(sql, new String[] { orderGuid });
				while( c != null && c.moveToNext() ) {
					result = RequirementDbMapper.readRequirement(c);
				}
				
			} finally {
				if( c != null) {
					c.close();
				}
				if( database != null) {
					// There is no catch, so a database error propagates to the caller after the
					// cursor and database are closed.
					database.close();
				}
			}
			
			if( result != null ) {
				isExist = true;
			}
		}
		
		return isExist;
	}

	/**
	 * 描述：批量更新订单状态
	 */
	public long[] batchUpdateStatus( List<ServiceInfo> lstServiceBeans ) {

		Log.i("ReqDao", "batchUpdateStatus method into...");
		clearError();
		// The result has one entry per input bean, holding the rows updated for that bean.
		long[] result = new long[lstServiceBeans.size()];
		SQLiteDatabase database = null;
		FamilyDbHelper dbHelper = null;
		try {

			dbHelper = FamilyDbHelper.getInstance(context);

			database = dbHelper.getWritableDatabase();
			// All status updates commit together; an exception rolls back every one of them.
			database.beginTransaction();
			
			int i = 0 ;
			for( ServiceInfo bean : lstServiceBeans ) {
				ContentValues values = new ContentValues();
				values.put("REQUIREMENT_STATUS", bean.getWidth());
				values.put("REQUIREMENT_EVALUATE_STATUS", bean.getDepth());
				long resultVal = database.update( "TBL_REQUIREMENT", values, 
						"REQUIREMENT_GUID = ?", new String[] { bean.getServiceName() });
				// Values stored before an exception remain in the array even though the
				// transaction is rolled back.
				result[i] = resultVal;
				i++;
			}

			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			// A fixed message is stored rather than the exception text.
			lastError = "database operation exception";
		} finally {
			if (database != null) {
				database.endTransaction();
				database.close();
			}

			if (dbHelper != null) {
				dbHelper.close();
			}

		}
		return result;
		
	}

	/**
	 * 描述：更新订单，排除修改工作经历标签
	 */
	public long updateWithoutAsk(JobOrder workInfo) {
		
		Log.i("ReqDao", "updateWithoutAsk method into...");
		clearError();
		long result = -1;
		FamilyDbHelper dbHelper = null;
		SQLiteDatabase database = null;
		try {
			
			dbHelper = FamilyDbHelper.getInstance(context);
			database = dbHelper.getWritableDatabase();
			String where = "REQUIREMENT_GUID = ?";
			ContentValues values = RequirementDbMapper.requirementValues( workInfo );
			// Only the order row is rewritten; criteria and evaluation rows are left alone.
			result = database.update("TBL_REQUIREMENT", values, where, new String[] { workInfo.getTitle() });
			
			// The finally block still runs after this return, so the database and helper are
			// closed before the caller gets the count.
			return result;
			
		} catch (Exception e) {
			
			e.printStackTrace();
			lastError = e.toString();
			
		} finally {
			if( database != null) {
				database.close();
			}
			if( dbHelper != null) {
				dbHelper.close();
			}
		}
		
		// Reached only when an exception was caught, returning -1.
		return result;
	}
	
	/**
	 * 描述：关闭数据库连接
	 */
	public void close() {
		// Does nothing when both shared fields are already null, which is their state after any
		// method finishes.
		if (database != null) {
			database.close();
			database = null;
		}

		if (dbHelper != null) {
			dbHelper.close();
			dbHelper = null;
		}
	}

	
	
	/**
	 * Updates the order row, then each criteria row matched by order key and ASK_KEY, then the
	 * evaluation row, all in one transaction. The result is carried from step to step: it holds
	 * the order count, then the count for the last criteria row, and the evaluation row is updated
	 * only if that final count is above 0. For example, an order update of 1 followed by criteria
	 * updates of 1 and 0 returns 0 and skips the evaluation, while an empty criteria list keeps 1
	 * and updates it.
	 */
	public long updateRequirement(JobOrder requObj) {
		Log.i("ReqDao", "update method into...");
		clearError();
		long result = -1;
		try {
			
			// 更新TBL_REQUIREMENT信息
			dbHelper = FamilyDbHelper.getInstance(context);
			database = dbHelper.getWritableDatabase();
			// Without a catch around the transaction steps, an exception is recorded in lastError
			// and endTransaction rolls back every step.
			database.beginTransaction();
			// 描述：更新订单单表
			ContentValues first = RequirementDbMapper.requirementValues( requObj );
			result = database.update("TBL_REQUIREMENT", first, "REQUIREMENT_GUID = ?",
					new String[] { requObj.getTitle() });
			
			// 更新TBL_REQUIREMENT_ASK信息
			if( result > 0) {
				SearchCriteria askObj = null;
				List<SearchCriteria> lstAsks = requObj.getWorkExperiences();
				Iterator<SearchCriteria> itr = lstAsks.iterator();
				while( itr.hasNext() ) {
					askObj = itr.next();
					ContentValues values = RequirementDbMapper.askValues( askObj );
					// 更新
					result = database.update("TBL_REQUIREMENT_ASK", values,
							"ASK_REQUIREMENT_GUID = ? AND ASK_KEY = ?",
							new String[] { askObj.getTitle(), askObj.getKey() });
					if( result < 0) {
						break;
					}
				}
				
			}
			
			if( result > 0) {
				// 更新TBl_REQUIREMENT_EVALUATE信息
				ContentValues servEvaValu = RequirementDbMapper.evaluateValues( 
						requObj.getPriceInfo(), requObj.getTitle());
				// 更新
				database.update("TBL_REQUIREMENT_EVALUATE", servEvaValu, 
						" EVALUATE_REQUIREMENT_GUID = ?", new String [] { requObj.getTitle() });
			}
			// Reached whenever no exception occurred, so the steps that did run are committed even
			// when the result is 0.
			database.setTransactionSuccessful();
			
		} catch (Exception e) {
			e.printStackTrace();
			lastError = e.toString();
		} finally {
			if( database != null ) {
				database.endTransaction();
				database.close();
				database = null;
			}
			
			if( dbHelper != null ) {
				dbHelper.close();
				dbHelper = null;
			}
		}
			
		return result;
		
	}
	
}
