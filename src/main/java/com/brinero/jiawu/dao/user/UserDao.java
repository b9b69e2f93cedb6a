/*
 * Reads and writes TBL_USER rows by USER_GUID through FamilyDbHelper, converting rows and records
 * with UserConverter. Each public data method first resets lastError to an empty string, then
 * catches any exception, prints it and stores its text, so getLastError after a call tells the
 * caller whether that call failed. insert and update store every field through toValues, while
 * partialUpdate uses toUpdateValues and leaves empty fields untouched. queryByGuidInXmpp also
 * replaces the title of type 0 users with the intermediary name from TBL_PERSON_DETAIL.
 */
package com.brinero.jiawu.dao.user;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.helper.FamilyDbHelper;

public class UserDao {
    private String lastError = null;
    private Context context = null;

    public UserDao(Context context) {
        this.context = context;
    }


    /**
     * Empty string, not null, marks that the current call has not failed so far.
     */
    private void clearError() {
        lastError = "";
    }

    // Doubles single quotes so the value can sit inside a quoted SQL literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }


    /**
     * Returns the id from FamilyDbHelper.insert, or -1 when building the values or inserting
     * throws.
     */
    public long insert(OrderRecord orderRecord) {
        Log.i("UserDao", "insert methed into...");
        clearError();
        long insertId = -1;
        try {
            ContentValues contentValues =
                    UserConverter.toValues(orderRecord);
            FamilyDbHelper db_helper = FamilyDbHelper.getInstance(context);
            insertId = db_helper.insert("TBL_USER", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();

            lastError = e.toString();
        }
        return insertId;
    }

    public OrderRecord queryByGuid(String userGuid) {
        Log.i("UserDao", "queryByGuid methed into...");
        clearError();
        Cursor cursor = null;
        String sql = "select * from TBL_USER where "
                + "USER_GUID = '" + escapeSql(userGuid) + "'";
        OrderRecord account = null;
        try {
            cursor = FamilyDbHelper.getInstance(context)
                    .query(sql);

            // When several rows share the GUID, the last one read is returned; the result is null
            // when none match.
            while (cursor != null && cursor.moveToNext()) {
                account = UserConverter.fromCursor(cursor);

            }

        } catch (Exception e) {
            e.printStackTrace();
            lastError = e.toString();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return account;
    }

    public String getLastError() {
        return lastError;
    }

    /**
     * Overwrites all mapped columns, USER_GUID included, in the rows matching the record's
     * customer name. Returns the count from FamilyDbHelper.update, or -1 on a caught exception.
     */
    public long update(OrderRecord userinfo) {
        Log.i("UserDao", "update methed into...");
        clearError();
        long updateRow = -1;
        String where = "USER_GUID = '" + escapeSql(userinfo.getCustomerName()) + "'";
        try {
            ContentValues contentValues =
                    UserConverter.toValues(userinfo);
            updateRow = FamilyDbHelper.getInstance(
                    context).update("TBL_USER",
                    contentValues, where, null);
        } catch (Exception e) {
            e.printStackTrace();
            lastError = e.toString();
        }
        return updateRow;
    }

    public OrderRecord queryByGuidInXmpp(String guid) {
        Log.i("UserDao", "queryByGuidInXmpp methed into...");
        clearError();
        Cursor cursor = null;
        String sql = "select * from TBL_USER where "
                + "USER_GUID = '" + escapeSql(guid) + "'";
        OrderRecord userRecord = null;
        try {
            FamilyDbHelper familyDbHelper = FamilyDbHelper.getInstance(context);
            cursor = familyDbHelper
                    .query(sql);
            // After the swap below, moveToNext works on the detail cursor, so with at most one
            // detail row the loop ends after the first user row.
            while (cursor != null && cursor.moveToNext()) {
                userRecord = UserConverter.fromCursor(cursor);
                // Type 0 users take their displayed name from the intermediary detail
                if (userRecord.getRetryCount() == 0) {
                    String detailSql = "select DETAIL_INTERMEDIARY_NAME from TBL_PERSON_DETAIL where DETAIL_PERSON_GUID = '" + escapeSql(guid) + "'";
                    // The detail cursor takes the place of the user cursor
                    cursor.close();
                    cursor = familyDbHelper.query(detailSql);
                    // When no detail row exists, the title read from TBL_USER is kept.
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        userRecord.setTitle(cursor.getString(cursor.getColumnIndex("DETAIL_INTERMEDIARY_NAME")));
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            lastError = e.toString();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return userRecord;
    }

    /**
     * Works like update but writes only the fields toUpdateValues chose. A null checked string in
     * the record throws inside toUpdateValues and yields -1.
     */
    public long partialUpdate(OrderRecord userinfo) {
        Log.i("UserDao", "toupdate methed into...");
        clearError();
        long updateRow = -1;
        String where = "USER_GUID = '"
                + escapeSql(userinfo.getCustomerName()) + "'";
        try {
            ContentValues contentValues =
                    UserConverter.toUpdateValues(userinfo);
            updateRow = FamilyDbHelper.getInstance(
                    context).update("TBL_USER",
                    contentValues, where, null);
        } catch (Exception e) {
            e.printStackTrace();
            lastError = e.toString();
        }
        return updateRow;
    }


    public boolean exists(String account) {
        Log.i("UserDao", "isExist methed into...");
        clearError();
        Cursor cursor = null;
        boolean isExist = false;
        String sql = "select * from  TBL_USER where "
                + "USER_GUID = '" + escapeSql(account) + "'";
        try {
            cursor = FamilyDbHelper.getInstance(context)
                    .query(sql);
            // Any matching row counts; a null cursor or a caught exception leaves the result
            // false.
            if (cursor != null && cursor.getCount() > 0) {
                isExist = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            lastError = e.toString();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isExist;
    }
}
