/*
 * Reads and writes one person's detail row in TBL_PERSON_DETAIL, together with the TBL_POST rows
 * tied to that person's GUID, through the shared FamilyDbHelper instance. queryByGuid and
 * insertOrUpdate use the same column-to-field pairs in opposite directions, so a change to one
 * must be mirrored in the other. Each database method catches its own exceptions, prints them and
 * stores their text in lastError instead of passing them to the caller. A failure therefore shows
 * up to the caller only as a null, a -1 or an unchanged table.
 */
package com.brinero.jiawu.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.brinero.jiawu.model.coupon.Detail;
import com.brinero.jiawu.model.coupon.Questionnaire;
import com.brinero.jiawu.overall.helper.FamilyDbHelper;

public class CompanyDetailDao {
    /**
     * Text of the most recently caught exception; no method in this class resets it, so it may
     * still describe an older failure.
     */
    private String lastError = null;
    /**
     * Passed to FamilyDbHelper.getInstance on every call instead of holding a helper between
     * calls.
     */
    private Context context = null;

    public CompanyDetailDao(Context context) {
        this.context = context;
    }

    // Doubles single quotes so the value can sit inside a quoted SQL literal
    private static String escapeSql(String value) {
        // Null passes through unchanged; for example it's becomes it''s, which SQLite reads back
        // with the original single quote.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Builds a Detail from the detail row whose person GUID equals searchKey, then fills its item
     * list from TBL_POST rows whose POST_USER_GUID equals the same key. Returns null when the key
     * is null, when no detail row matches, or when the detail query throws. If the post query
     * throws, the detail already built is still returned, holding only the items read so far.
     */
    public Detail queryByGuid(String searchKey) {
        Log.i("CompanyDetailDao", "UserDetailDao.queryByGuid methed into...");
        Detail detail = null;
        if (searchKey == null) {
            return null;
        }
        FamilyDbHelper familyDbHelper = null;
        Cursor cursorDetail = null;
        String detailSql = "select * from TBL_PERSON_DETAIL where DETAIL_PERSON_GUID = '" + escapeSql(searchKey) + "';";
        Cursor cursorPost = null;
        try {
            familyDbHelper = FamilyDbHelper.getInstance(context);
            cursorDetail = familyDbHelper.query(detailSql);
            // A new Detail is created for each row, so when the GUID occurs in several rows only
            // the last one is returned.
            while (cursorDetail != null && cursorDetail.moveToNext()) {
                detail = new Detail();
                // Columns are matched by name but go into differently named fields; insertOrUpdate
                // writes the same pairs back, for example DETAIL_INTERMEDIARY_ADDRESS to and from
                // category.
                detail.setCategory(cursorDetail.getString(cursorDetail.getColumnIndex("DETAIL_INTERMEDIARY_ADDRESS")));
                detail.setModel(cursorDetail.getString(cursorDetail.getColumnIndex("DETAIL_INTERMEDIARY_AREA")));
                detail.setMaterial(cursorDetail.getString(cursorDetail.getColumnIndex("DETAIL_INTERMEDIARY_INFO")));
                detail.setCode(cursorDetail.getString(cursorDetail.getColumnIndex("DETAIL_INTERMEDIARY_NAME")));
                detail.setSubcategory(cursorDetail.getString(cursorDetail.getColumnIndex("DETAIL_INTERMEDIARY_PHONE")));
                detail.setName(cursorDetail.getString(cursorDetail.getColumnIndex("DETAIL_PERSON_GUID")));
                detail.setBrand(cursorDetail.getString(cursorDetail.getColumnIndex("DETAIL_INTERMEDIARY_BUSINESS_TIME")));
                detail.setSpecification(cursorDetail.getString(cursorDetail.getColumnIndex("DETAIL_INTERMEDIARY_CREATE_TIME")));
                detail.setUnit(cursorDetail.getString(cursorDetail.getColumnIndex("DETAIL_INTERMEDIARY_RESPONSIBLE_PERSON")));
                detail.setQuantity(cursorDetail.getInt(cursorDetail.getColumnIndex("DETAIL_CHECKSTATE")));
                detail.setColor(cursorDetail.getString(cursorDetail.getColumnIndex("DETAIL_INTERMEDIARY_ELETRONIC_BIG")));
                detail.setSize(cursorDetail.getString(cursorDetail.getColumnIndex("DETAIL_INTERMEDIARY_ELETRONIC_SMALL")));
                detail.setWeight(cursorDetail.getString(cursorDetail.getColumnIndex("DETAIL_SHOP_LOGO_BIG")));
                detail.setOrigin(cursorDetail.getString(cursorDetail.getColumnIndex("DETAIL_SHOP_LOGO_SMALL")));
            }
            // Posts are looked up only once a detail row exists, so a GUID that has posts but no
            // detail row still yields null.
            if (detail != null) {
                String postSql = "select * from TBL_POST where POST_USER_GUID = '" + escapeSql(searchKey) + "';";
                cursorPost = familyDbHelper.query(postSql);
                while (cursorPost != null && cursorPost.moveToNext()) {
                    Questionnaire item = new Questionnaire();
                    item.setAuthor(cursorPost.getString(cursorPost.getColumnIndex("POST_USER_GUID")));
                    item.setFormName(cursorPost.getString(cursorPost.getColumnIndex("POST_WORK_GUID")));
                    // POST_SALARY, which insertOrUpdate writes from remark, is not read back here.
                    item.setFormId(cursorPost.getString(cursorPost.getColumnIndex("POST_WORK_NAME")));
                    detail.getItems().add(item);
                }
                if (cursorPost != null) {
                    cursorPost.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            lastError = e.toString();
        } finally {
            if (cursorDetail != null) {
                cursorDetail.close();
            }
            if (cursorPost != null) {
                cursorPost.close();
            }
        }
        return detail;
    }

    /**
     * Replaces the detail row keyed on the detail's name as DETAIL_PERSON_GUID, then replaces one
     * TBL_POST row per item. Null input does nothing, and errors are only recorded in lastError.
     */
    public void insertOrUpdate(Detail userDetail) {
        Log.i("CompanyDetailDao", "UserDetailDao.insertOrUpdate methed into...");
        if (userDetail == null) {
            return;
        }
        try {
            FamilyDbHelper familyDbHelper = FamilyDbHelper.getInstance(context);
            ContentValues contentValues = new ContentValues();
            contentValues.put("DETAIL_PERSON_GUID", userDetail.getName());
            contentValues.put("DETAIL_INTERMEDIARY_NAME", userDetail.getCode());
            contentValues.put("DETAIL_INTERMEDIARY_ADDRESS", userDetail.getCategory());
            contentValues.put("DETAIL_INTERMEDIARY_PHONE", userDetail.getSubcategory());
            contentValues.put("DETAIL_INTERMEDIARY_RESPONSIBLE_PERSON", userDetail.getUnit());
            contentValues.put("DETAIL_INTERMEDIARY_CREATE_TIME", userDetail.getSpecification());
            contentValues.put("DETAIL_INTERMEDIARY_BUSINESS_TIME", userDetail.getBrand());
            contentValues.put("DETAIL_INTERMEDIARY_AREA", userDetail.getModel());
            contentValues.put("DETAIL_INTERMEDIARY_INFO", userDetail.getMaterial());
            contentValues.put("DETAIL_INTERMEDIARY_ELETRONIC_BIG", userDetail.getColor());
            contentValues.put("DETAIL_INTERMEDIARY_ELETRONIC_SMALL", userDetail.getSize());
            contentValues.put("DETAIL_CHECKSTATE", userDetail.getQuantity());
            contentValues.put("DETAIL_SHOP_LOGO_BIG", userDetail.getWeight());
            contentValues.put("DETAIL_SHOP_LOGO_SMALL", userDetail.getOrigin());
            long liInsertId = familyDbHelper.replace(
                    "TBL_PERSON_DETAIL", null, contentValues);

            // Items are written only when the detail replace did not report -1, so a failed detail
            // write leaves the posts untouched.
            if (liInsertId != -1) {
                for (Questionnaire item : (java.util.List<Questionnaire>) userDetail.getItems()) {
                    // The same ContentValues is reused, so it is cleared to drop the detail
                    // columns before each post row is built.
                    contentValues.clear();
                    // Each post keeps its own author as POST_USER_GUID, so queryByGuid finds it
                    // again only if that author equals the detail's name.
                    contentValues.put("POST_USER_GUID", item.getAuthor());
                    contentValues.put("POST_WORK_GUID", item.getFormName());
                    contentValues.put("POST_WORK_NAME", item.getFormId());
                    contentValues.put("POST_SALARY", item.getRemark());
                    familyDbHelper.replace("TBL_POST", null, contentValues);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            lastError = e.toString();
        }
    }

    /**
     * Sets only the check state of an existing row, keeping its other columns; a row with just
     * the GUID and check state is added when none exists yet.
     */
    public void updateCheckState(String key, String checkState) {
        Log.i("CompanyDetailDao", "UserDetailDao.insertOrUpdate methed into...");
        try {
            FamilyDbHelper familyDbHelper = FamilyDbHelper.getInstance(context);
            ContentValues contentValues = new ContentValues();
            contentValues.put("DETAIL_CHECKSTATE", checkState);
            // The key is bound as a parameter here instead of being quoted into the SQL. The
            // insert runs only when no row matched, meaning the update count is zero or less.
            if (familyDbHelper.update("TBL_PERSON_DETAIL", contentValues, "DETAIL_PERSON_GUID = ?",
                    new String[]{key}) <= 0) {
                // The GUID joins the check state in the same values so that the new row can later
                // be found by queryByGuid.
                contentValues.put("DETAIL_PERSON_GUID", key);
                familyDbHelper.insert("TBL_PERSON_DETAIL", null, contentValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
            lastError = e.toString();
        }
    }

    /**
     * Deletes posts matching both author and form id (POST_WORK_NAME), not POST_WORK_GUID. A null
     * field turns into the text null inside the quotes, and a null questionnaire ends in a caught
     * exception.
     */
    public void deletePost(Questionnaire questionnaire) {
        Log.i("CompanyDetailDao", "delete methed into...");
        try {
            FamilyDbHelper familyDbHelper = FamilyDbHelper.getInstance(context);
            StringBuilder sb = new StringBuilder();
            sb.append("delete from TBL_POST where POST_USER_GUID = '");
            sb.append(escapeSql(questionnaire.getAuthor()));
            sb.append("' and ");
            sb.append("POST_WORK_NAME = '");
            sb.append(escapeSql(questionnaire.getFormId()));
            sb.append("';");
            familyDbHelper.execSql(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
            lastError = e.toString();
        }
    }

    /**
     * Writes one post via replace, using the values from ModelMapper.postToValues. Returns the
     * resulting row id, or -1 when an exception was caught.
     */
    public long insertPost(Questionnaire post) {
        Log.i("CompanyDetailDao", "replace methed into...");
        long insertId = -1;
        try {
            FamilyDbHelper familyDbHelper = FamilyDbHelper.getInstance(context);
            ContentValues contentValues = new ContentValues();
            contentValues = ModelMapper.postToValues(post);
            insertId = familyDbHelper.replace("TBL_POST", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
            lastError = e.toString();
        }
        return insertId;

    }
}
