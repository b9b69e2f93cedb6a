/*
 * Converts between TBL_CONTACT rows and ElderProfile objects for ContactDao. fromCursor reads a
 * row by column position, and the two toValues methods write the same profile fields under fixed
 * column names. They differ only in the CONTACT_TYPE they stamp. Profile fields are paired with
 * columns whose names do not describe them; getAddress, for example, goes to
 * CONTACT_USER_PHOTO_SMALL. A change to any field's column therefore has to be made in all three
 * methods and kept consistent with the table's column order.
 */
package com.brinero.jiawu.contact.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.brinero.jiawu.model.contact.ElderProfile;

public class ContactConverter {	

	/**
	 * Table name passed to FamilyDbHelper for deletes and batch replaces.
	 */
	public static final String TABLE_NAME_CONTACT = "TBL_CONTACT";

	// 从游标读取一条联系人记录
	public static ElderProfile fromCursor(Cursor cursor) {
		// Reads by index, so this relies on the column order that "select *" returns for
		// TBL_CONTACT. Reordering the table's columns silently shifts every field.
		ElderProfile elder = new ElderProfile();
		elder.setName(cursor.getString(0));
		elder.setHomeType(cursor.getInt(1));
		elder.setRealName(cursor.getString(2));
		elder.setPinyin(cursor.getString(3));
		elder.setAddress(cursor.getString(4));
		elder.setPhone(cursor.getString(5));
		elder.setEmergencyContact(cursor.getString(6));
		// Sex is read from index 8 and level from index 7. Only the indices matter here, not the
		// order of the setter calls.
		elder.setSex(cursor.getInt(8));
		elder.setLevel(cursor.getInt(7));
		elder.setEthnic(cursor.getString(9));
		elder.setOccupation(cursor.getString(10));
		elder.setEducation(cursor.getString(11));
		elder.setMaritalStatus(cursor.getString(12));
		elder.setRoomNo(cursor.getInt(13));
		elder.setFloor(cursor.getInt(14));
		// Remark comes from index 16 and grade from index 15.
		elder.setRemark(cursor.getString(16));
		elder.setGrade(cursor.getInt(15));
		// Nothing past index 17 is read, so the photoUrl written to CONTACT_COMPANY is not
		// restored into the profile.
		elder.setNote(cursor.getString(17));
		return elder;
	}

	/**
	 * 联系人转为 CONTACT_TYPE 为 0 的数据库记录
	 */
	public static ContentValues toValuesType0(ElderProfile elder) {
		// The profile's name is stored as CONTACT_USER_GUID. That same value is the key ContactDao
		// uses for deletes and for work-name lookups.
		ContentValues values = new ContentValues();
		values.put("CONTACT_USER_GUID", elder.getName());
		values.put("CONTACT_USER_TYPE", elder.getHomeType());
		values.put("CONTACT_USER_REAL_NAME", elder.getRealName());
		values.put("CONTACT_USER_SPELL", elder.getPinyin());
		values.put("CONTACT_USER_PHOTO_SMALL", elder.getAddress());
		values.put("CONTACT_USER_PHOTO_BIG", elder.getPhone());
		values.put("CONTACT_USER_NAME", elder.getEmergencyContact());
		values.put("CONTACT_USER_AGE", elder.getLevel());
		values.put("CONTACT_USER_SEX", elder.getSex());
		values.put("CONTACT_USER_PHONE", elder.getEthnic());
		values.put("CONTACT_USER_ADDRESS_CITY", elder.getOccupation());
		values.put("CONTACT_USER_ADDRESS_AREA", elder.getEducation());
		values.put("CONTACT_USER_ADDRESS_DETAIL", elder.getMaritalStatus());
		values.put("CONTACT_USER_EVALUATE_MASTER", elder.getRoomNo());
		values.put("CONTACT_USER_EVALUATE_EMPLOYEE", elder.getFloor());
		values.put("CONTACT_USER_ANNEAR", elder.getRemark());
		// Grade is stored in CONTACT_IS_DELETE, which queryContactsByName filters on equal to 0.
		// Only profiles with grade 0 can be found by that search.
		values.put("CONTACT_IS_DELETE", elder.getGrade());
		values.put("CONTACT_INTERMEDIARY_NAME", elder.getNote());
		values.put("CONTACT_COMPANY", elder.getPhotoUrl());
		// Rows stamped 0 here are the ones queryContactsType0 selects.
		values.put("CONTACT_TYPE", 0);
		return values;
	}
	
	/**
	 * 联系人转为 CONTACT_TYPE 为 1 的数据库记录
	 */
	public static ContentValues toValuesType1(ElderProfile elder) {
		ContentValues values = new ContentValues();
		values.put("CONTACT_USER_GUID", elder.getName());
		values.put("CONTACT_USER_TYPE", elder.getHomeType());
		values.put("CONTACT_USER_REAL_NAME", elder.getRealName());
		values.put("CONTACT_USER_SPELL", elder.getPinyin());
		values.put("CONTACT_USER_PHOTO_SMALL", elder.getAddress());
		values.put("CONTACT_USER_PHOTO_BIG", elder.getPhone());
		values.put("CONTACT_USER_NAME", elder.getEmergencyContact());
		values.put("CONTACT_USER_AGE", elder.getLevel());
		values.put("CONTACT_USER_SEX", elder.getSex());
		values.put("CONTACT_USER_PHONE", elder.getEthnic());
		values.put("CONTACT_USER_ADDRESS_CITY", elder.getOccupation());
		values.put("CONTACT_USER_ADDRESS_AREA", elder.getEducation());
		values.put("CONTACT_USER_ADDRESS_DETAIL", elder.getMaritalStatus());
		values.put("CONTACT_USER_EVALUATE_MASTER", elder.getRoomNo());
		values.put("CONTACT_USER_EVALUATE_EMPLOYEE", elder.getFloor());
		values.put("CONTACT_USER_ANNEAR", elder.getRemark());
		values.put("CONTACT_IS_DELETE", elder.getGrade());
		values.put("CONTACT_INTERMEDIARY_NAME", elder.getNote());
		values.put("CONTACT_COMPANY", elder.getPhotoUrl());
		// Identical to toValuesType0 apart from this value, which queryContactsType1 selects on.
		values.put("CONTACT_TYPE", 1);
		return values;
	}
	
}
