/*
 * Builds rows for service contacts, their posts and phone-call statistics, and reads statistics
 * rows back into maps. Statistics travel as a Map keyed phoneNum, userGuid, intermediaryGuid,
 * nowTime and os; cursorToPhoneStats returns the same keys plus id.
 */
package com.brinero.jiawu.dao.service;

import android.content.ContentValues;
import android.database.Cursor;

import com.brinero.jiawu.model.coupon.Questionnaire;
import com.brinero.jiawu.dto.member.MemberRecord;
import com.brinero.jiawu.overall.util.PinyinUtils;

import java.util.HashMap;
import java.util.Map;

// 服务人员转换器
public class ServiceConverter {

	/**
	 * 将post对象转成contentvalue
	 */
	public static ContentValues postToContentValues(Questionnaire post, String userGuid) {
		ContentValues postValue = new ContentValues();
		postValue.put("POST_USER_GUID", userGuid);
		// POST_WORK_GUID takes getFormName() and POST_WORK_NAME takes getFormId(); userGuid ties
		// the row to its contact for ServiceDao's deletes by guid.
		postValue.put("POST_WORK_GUID", post.getFormName());
		postValue.put("POST_WORK_NAME", post.getFormId());
		return postValue;
	}

	/**
	 * 将联系人MEmbRecord对象转成ContentValuse
	 */
	public static ContentValues contactToContentValues(MemberRecord item) {
		ContentValues values = new ContentValues();
		values.put("CONTACT_USER_GUID", item.getUserGuid());
		values.put("CONTACT_USER_TYPE", item.getType());
		values.put("CONTACT_USER_REAL_NAME", item.getRealName());
		// Derived from the real name by PinyinUtils.toPinyin, so it changes whenever the name
		// does.
		values.put("CONTACT_USER_SPELL", PinyinUtils.toPinyin(item.getRealName()));
		values.put("CONTACT_USER_PHOTO_SMALL", item.getPhoto());
		values.put("CONTACT_USER_NAME",item.getName());
		values.put("CONTACT_USER_PHONE",item.getPhone());
		values.put("CONTACT_USER_ADDRESS_DETAIL", item.getAddressDetail());
		values.put("CONTACT_USER_ANNEAR", item.getAnnear());
		// Type tag that queryContactsType0 filters on: a followed provider is listed in 我的关注.
		values.put("CONTACT_TYPE", 0);
		return values;
	}

	/**
	 * 将电话统计类转成ContentValues
	 */
	public static ContentValues phoneStatsToContentValues(Map map) {
		ContentValues value = new ContentValues();
		// Each value is cast to String, so a non-String value throws ClassCastException; an absent
		// key stores null.
		value.put("COMPANY_POHNE", (String) map.get("phoneNum"));
		value.put("USER_GURID", (String) map.get("userGuid"));
		value.put("INTERMEDIARY_GUID", (String) map.get("intermediaryGuid"));
		value.put("NOWTIME", (String) map.get("nowTime"));
		value.put("DEVICE_TYPE", (String) map.get("os"));
		return value;
	}

	/**
	 * 将curosr转成map对象
	 */
	public static Map cursorToPhoneStats(Cursor cursor) {
		Map map = new HashMap();
		// Reads by position, so it relies on SELECT * returning id then the five statistics
		// columns in this order.
		map.put("id", cursor.getString(0));
		map.put("phoneNum", cursor.getString(1));
		map.put("userGuid", cursor.getString(2));
		map.put("intermediaryGuid", cursor.getString(3));
		map.put("nowTime", cursor.getString(4));
		map.put("os", cursor.getString(5));
		return map;
	}
}
