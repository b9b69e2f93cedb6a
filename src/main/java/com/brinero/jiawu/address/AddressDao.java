/*
 * Stores and reads address records in the TBL_ADDRESS table through FamilyDbHelper, with
 * AddressMapper turning a LocationInfo into column values and cursor rows back into LocationInfo
 * objects. Each public method clears lastError, gets the helper from FamilyDbHelper.getInstance
 * and runs a single insert, query, update or delete. Records are matched on the TOTAL, PHONE and
 * NAME columns together, or on GUID in updateByGuid. Every value placed in a WHERE clause goes
 * through escape. Only the two update methods write lastError, when they catch an exception and
 * return -1.
 */
package com.brinero.jiawu.address;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.brinero.jiawu.dto.member.LocationInfo;
import com.brinero.jiawu.overall.helper.FamilyDbHelper;

import java.util.ArrayList;
import java.util.List;

public class AddressDao {

  /**
   * Assigned at the start of each call rather than kept open between calls; insertAddress sets
   * both fields back to null once it finishes.
   */
  private FamilyDbHelper dbHelper;
  private SQLiteDatabase database;
  /** 错误信息,以字符串格式记录. */
  private String lastError = null;
  /**
   * Passed to FamilyDbHelper.getInstance on every call.
   */
  private Context context = null;

  public AddressDao(Context context) {

    this.context = context;
    lastError = "";
  }

  /**
   * 所有操作方法必须首先调用,用于重置错误信息
   */
  private void resetError() {
    lastError = "";
  }

  /**
   * 转义SQL字符串字面量中的单引号
   */
  private static String escape(Object value) {
    // Doubling each single quote keeps the value inside its quoted SQL literal, so O'Neil becomes
    // O''Neil; a null value becomes the text "null".
    return String.valueOf(value).replace("'", "''");
  }

  /**
   * 添加地址信息
   *
   * @param address
   * @return 新行的ID
   */
  public long insertAddress(LocationInfo address) {
    Log.i("ReqDao", "insertReq methed into...");
    this.resetError();
    try {
      dbHelper = FamilyDbHelper.getInstance(context);
      database = dbHelper.getWritableDatabase();

      ContentValues values = AddressMapper.toContentValues(address);

      // SQLiteDatabase.insert returns the new row ID, or -1 if the insert fails.
      long r = database.insert("TBL_ADDRESS", null, values);
      return r;
    } finally {
      // Runs even when mapping or the insert throws, so the database and the helper are closed on
      // both paths.
      database.close();
      database = null;
      dbHelper.close();
      dbHelper = null;
    }

  }
  
 /**
  * 获取家庭地址列表,按更新时间倒序
  *
  * @return List<LocationInfo>
  */
  public List getAddressList() {
    Log.i("ReqDao", "getAddList methed into...");
    this.resetError();
    List list = new ArrayList();
    Cursor c = null;
    try {
      dbHelper = FamilyDbHelper.getInstance(context);
      // Rows come newest first, ordered by the stored text of UPDATE_TIME.
      String sql = "select * from  TBL_ADDRESS order by UPDATE_TIME desc ";
      c = dbHelper.query(sql);
      // A null cursor leaves the loop at once, so the method returns an empty list.
      while (c != null && c.moveToNext()) {
        list.add(AddressMapper.fromCursor(c));
      }
    } finally {
      if (c != null)
        c.close();
      dbHelper.close();
    }
    return list;
  }
  
  /**
   * 判断是否已存在TOTAL、PHONE、NAME相同的地址
   *
   * @param address
   * @return 存在返回true
   */
  public boolean hasAddress(LocationInfo address) {
    Log.i("ReqDao", "getAddListByTotal methed into...");
    this.resetError();
    boolean hasFlag = false;
    Cursor c = null;
    // The address must be non-null, because its getters are called here before the try block.
    String sql = "select * from TBL_ADDRESS where TOTAL = '" + escape(address.getLatitude())
        + "' and PHONE = '" + escape(address.getLongitude()) + "' and "+"NAME = '"
        + escape(address.getDetailAddress())+"'";
    try {
      dbHelper = FamilyDbHelper.getInstance(context);
      c = dbHelper.query(sql);
      // Any row count above zero counts as a match, including several duplicate rows.
      if (c.getCount()>0) {
        hasFlag = true;
      }
      return hasFlag;
    } finally {
      if (c != null)
      {
        c.close();
      }       
      dbHelper.close();
    }
  }

  
  public long updateByTotalPhoneName(LocationInfo address) {
    Log.i("ReqDao", "update method into...");
    this.resetError();

    long r = -1;
    // A null address skips the update, and the method returns -1.
    if (address != null) {
      try {
        FamilyDbHelper helper = FamilyDbHelper.getInstance(context);

        String andWhere = " TOTAL = '" + escape(address.getLatitude())
            + "' and PHONE = '" + escape(address.getLongitude())
            + "' and NAME = '" + escape(address.getDetailAddress()) + "' ";

        r = helper.update("TBL_ADDRESS", AddressMapper.toContentValues(address),
            andWhere, null);
        return r;

      } catch (Exception e) {
        e.printStackTrace();
        this.lastError = e.toString();
      }

    }
    return r;
  }
  
  public long updateByGuid(LocationInfo address) {
    Log.i("ReqDao", "updateAddress method into...");
    this.resetError();

    long r = -1;
    if (address != null) {
      try {
        FamilyDbHelper helper = FamilyDbHelper.getInstance(context);

        String andWhere = "";

        // The GUID column holds the value of getProvince, as AddressMapper writes it.
        andWhere += " GUID = '" + escape(address.getProvince()) + "' ";

        // toUpdateValues leaves out GUID, so the key used in this WHERE clause is never
        // overwritten.
        r = helper.update("TBL_ADDRESS", AddressMapper.toUpdateValues(address), andWhere, null);
        return r;

      } catch (Exception e) {
        e.printStackTrace();
        this.lastError = e.toString();
      }

    }
    return r;

  }
  
  /**
   * 删除地址
   *
   * @param address
   * @return 删除了至少一行返回true
   */
  public boolean deleteAddress(LocationInfo address) {
    Log.i("ReqDao", "delete methed into...");
    this.resetError();
    long rst = 0;
    // Uses the same three-column match as hasAddress, with the clauses in a different order.
    String where = "PHONE = '" + escape(address.getLongitude()) + "'" + " AND NAME = '"
        + escape(address.getDetailAddress()) + "'" + " AND TOTAL = '" + escape(address.getLatitude())
        + "'";
    FamilyDbHelper dbHelper = null;
    Cursor c = null;
    try {
      dbHelper = FamilyDbHelper.getInstance(context);
      rst = dbHelper.delete("TBL_ADDRESS", where, null);
      // Returns true only when the helper reports at least one deleted row.
      if (rst > 0) {
        return true;
      } else {
        return false;
      }
    } finally {
      if (c != null)
        c.close();
      dbHelper.close();
    }
  }
}
