/*
 * Converts between the model objects and SQLite rows. Three methods build ContentValues for the
 * user, post and detail tables, and two read the current row of a Cursor back into a model. On the
 * write side, fields that hold a sentinel value (empty or blank text, -1, or 0 for two fields) are
 * left out, so an update keeps those columns as they are and an insert gives them the column
 * default. The read side mostly uses fixed column positions, so it depends on the table's column
 * order.
 */
package com.brinero.jiawu.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.brinero.jiawu.model.coupon.Assessment;
import com.brinero.jiawu.model.coupon.Questionnaire;
import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.DateUtil;

/** 
 * Model与Cursor之间的转换
 * */
public class ModelMapper {
	
	/** User To ContentValues */
	public static ContentValues userToValues(OrderRecord item) {
		Log.i("ManageSetter", "MainSetter.setUserDao methed into...");
		ContentValues values = new ContentValues();

		// The GUID is always written, even when null, because UserDetailDao matches rows on
		// USER_GUID.
		values.put("USER_GUID", item.getCustomerName());

		// Only an empty title is skipped. A null title passes this test and is stored as null.
		if (!"".equals(item.getTitle())) {
			values.put("USER_REAL_NAME", item.getTitle());
		}

		// A sequence of -1 means "not set" and leaves the column out.
		if (-1 != item.getSequence()) {
			values.put("USER_SEX", item.getSequence());
		}

		if (null != item.getCreateTime()) {
			// Format code 10 must match the DateUtil.parse code used in cursorToUser, or dates
			// read back will not parse.
			values.put("USER_BIRTHDAY", DateUtil.format(item.getCreateTime(), 10));
		}

		return values;
	}
	
	/** UserPost To ContentValues */
	public static ContentValues postToValues(Questionnaire item) {
		ContentValues values = new ContentValues();
		
		// All four columns are written with no sentinel checks. The pairing is as written:
		// POST_WORK_NAME takes getFormId, and that is the column UserPostDao.queryWorkNames
		// returns.
		values.put("POST_USER_GUID", item.getAuthor());
		values.put("POST_WORK_GUID", item.getFormName());
		values.put("POST_WORK_NAME", item.getFormId());
		values.put("POST_SALARY", item.getRemark());

		return values;
	}
	
	/** UserDetail To ContentValues */
	public static ContentValues detailToValues(Assessment item) {
		Log.i("ManageSetter", "MainSetter.setUserDao methed into...");
		ContentValues values = new ContentValues();
		
		// The key column is always written. UserDetailDao uses it in its update WHERE clause and
		// its lookups.
		values.put("DETAIL_PERSON_GUID", item.getAssessor());
		
		// Text fields are added only when CommonUtils.isBlank rejects them, so a blank value never
		// clears a stored one.
		if (!CommonUtils.isBlank(item.getAssessDate())) {
			values.put("DETAIL_IDCARD", item.getAssessDate());
		}
		
		if (!CommonUtils.isBlank(item.getConclusion())) {
			values.put("DETAIL_IDCARD_ELECTRONIC_SMALL", item.getConclusion());
		}
		
		if (!CommonUtils.isBlank(item.getDiagnosis())) {
			values.put("DETAIL_IDCARD_ELECTRONIC_BIG", item.getDiagnosis());
		}
		
		// Most int fields use -1 as "unset", so a real -1 cannot be saved.
		if (-1 != item.getGrade()) {
			values.put("DETAIL_RECORD", item.getGrade());
		}
		
		// Level and stage use 0 as "unset" instead, so a real 0 for these two is never written.
		if (0 != item.getLevel()) {
			values.put("DETAIL_HEIGHT", item.getLevel());
		}
		
		if (0 != item.getStage()) {
			values.put("DETAIL_WEIGHT", item.getStage());
		}
		
		if (!CommonUtils.isBlank(item.getCategory())) {
			values.put("DETAIL_NATION", item.getCategory());
		}
		
		if (!CommonUtils.isBlank(item.getSubcategory())) {
			values.put("DETAIL_CENSUS", item.getSubcategory());
		}
		
		if (-1 != item.getRank()) {
			values.put("DETAIL_HEALTH", item.getRank());
		}
		
		if (!CommonUtils.isBlank(item.getSource())) {
			values.put("DETAIL_HEALTH_ELECTRONIC_SMALL", item.getSource());
		}
		
		if (!CommonUtils.isBlank(item.getTarget())) {
			values.put("DETAIL_HEALTH_ELECTRONIC_BIG", item.getTarget());
		}
		
		if (-1 != item.getPriority()) {
			values.put("DETAIL_WORK", item.getPriority());
		}
		
		if (!CommonUtils.isBlank(item.getReviewer())) {
			values.put("DETAIL_WORK_ELECTRNIC_SMALL", item.getReviewer());
		}
		
		if (!CommonUtils.isBlank(item.getMethod())) {
			values.put("DETAIL_WORK_ELECTRNIC_BIG", item.getMethod());
		}
		
		if (-1 != item.getStatus()) {
			values.put("DETAIL_TRAIN", item.getStatus());
		}
		
		if (!CommonUtils.isBlank(item.getResult())) {
			values.put("DETAIL_TRAIN_ELECTRNIC_SMALL", item.getResult());
		}
		
		if (!CommonUtils.isBlank(item.getNote())) {
			values.put("DETAIL_TRAIN_ELECTRNIC_BIG", item.getNote());
		}
		
		if (!CommonUtils.isBlank(item.getReference())) {
			values.put("DETAIL_OTHER_INFO", item.getReference());
		}
		
		if (!CommonUtils.isBlank(item.getComment())) {
			values.put("DETAIL_COMPANY_GUID", item.getComment());
		}
		
		// The three evaluate scores also use -1 as "unset". They are read back with getFloat at
		// positions 28 to 30.
		if (-1 != item.getWeight()) {
			values.put("DETAIL_EVALUATE_SPEED", item.getWeight());
		}
		
		if (-1 != item.getTotalScore()) {
			values.put("DETAIL_EVALUATE_QUALITY", item.getTotalScore());
		}
		
		if (-1 != item.getAverageScore()) {
			values.put("DETAIL_EVALUATE_ATTITUDE", item.getAverageScore());
		}
		
		if (!CommonUtils.isBlank(item.getSubject())) {
			values.put("DETAIL_SERVICE_AREA", item.getSubject());
		}
		
		if (!CommonUtils.isBlank(item.getSuggestion())) {
			values.put("DETAIL_PHONE", item.getSuggestion());
		}

		return values;
	}
	
	/** Cursor To UserDetail */
	public static Assessment cursorToDetail(Cursor cursor) {
		Log.i("ManageSetter", "MainSetter.setUserDetailCursor methed into...");
		Assessment item = new Assessment();
		
		// Positions 0 to 19 are read in the same order as the puts in detailToValues. A select *
		// must return the table's columns in this order, or fields silently shift.
		item.setAssessor(cursor.getString(0));
		item.setAssessDate(cursor.getString(1));
		item.setConclusion(cursor.getString(2));
		item.setDiagnosis(cursor.getString(3));
		item.setGrade(cursor.getInt(4));
		item.setLevel(cursor.getInt(5));
		item.setStage(cursor.getInt(6));
		item.setCategory(cursor.getString(7));
		item.setSubcategory(cursor.getString(8));
		item.setRank(cursor.getInt(9));
		item.setSource(cursor.getString(10));
		item.setTarget(cursor.getString(11));
		item.setPriority(cursor.getInt(12));
		item.setReviewer(cursor.getString(13));
		item.setMethod(cursor.getString(14));
		item.setStatus(cursor.getInt(15));
		item.setResult(cursor.getString(16));
		item.setNote(cursor.getString(17));
		item.setReference(cursor.getString(18));
		item.setComment(cursor.getString(19));
		// The three evaluate scores (speed, quality, attitude) sit at 28 to 30.
		item.setWeight(cursor.getFloat(28));
		item.setTotalScore(cursor.getFloat(29));
		item.setAverageScore(cursor.getFloat(30));
		// These two are looked up by name, so they do not depend on position. If the column is
		// absent, getColumnIndex returns -1.
		item.setSubject(cursor.getString(cursor.getColumnIndex("DETAIL_SERVICE_AREA")));
		item.setSuggestion(cursor.getString(cursor.getColumnIndex("DETAIL_PHONE")));
		

		return item;
	}
	
	/** Cursor To User */
	public static OrderRecord cursorToUser(Cursor cursor) {
		Log.i("ManageSetter", "MainSetter.setUserDetailCursor methed into...");
		OrderRecord item = new OrderRecord();
		
		// Only title, sequence and creation time are copied back, from positions 2, 5 and 20. The
		// GUID column is not copied into the record.
		item.setTitle(cursor.getString(2));
		item.setSequence(cursor.getInt(5));
		// Parses with the same code 10 used when formatting in userToValues.
		item.setCreateTime(DateUtil.parse(cursor.getString(20), 10));
		
		return item;
	}
}
