/*
 * Opens the app's SQLite database in a file whose name is looked up per user in preferences,
 * builds its full schema at version 51, and migrates older files step by step. getInstance keeps
 * one static helper and builds a new one whenever the looked-up file name differs from the current
 * one. The insert, update, delete, replace, query and execSql wrappers all go through that static
 * helper rather than through the object they are called on. onCreate builds every table in one
 * transaction and seeds TBL_TIME, while onUpgrade falls through a switch from the stored version
 * to the last step. The static JSON helpers turn a nested list of work entries into flat Work
 * objects, which insertDefaultWorks writes into TBL_WORK during one upgrade step.
 */
package com.brinero.jiawu.overall.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.brinero.jiawu.data.work2.Work;
import com.brinero.jiawu.work.WorkMapper;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.util.error.CrashReporter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The synchronized wrapper methods below lock the object they are called on, but they read and
 * write through the static instance. After getInstance has swapped instances, an older reference
 * still reaches the current file, though under a different lock from the new reference.
 */
public class FamilyDbHelper extends SQLiteOpenHelper {
    /**
     * The helper returned by getInstance. It is reassigned whenever the stored file name changes,
     * so callers should fetch it again rather than keep it across a user switch.
     */
    private static FamilyDbHelper instance;
    /**
     * Name of the file the current instance opens. getInstance compares it with the name stored in
     * preferences to decide whether to build a new helper. onUpgrade also uses it as the log tag.
     */
    public static String dbName = "family.db";
    /**
     * Context from the latest getInstance call. onCreate and onUpgrade use it to build a
     * CrashReporter. Because it is static, it always points at the most recently passed context,
     * not necessarily the one this instance was built with.
     */
    private static Context appContext;
    /**
     * Preference access for this instance. onUpgrade uses it to write the "Welcome" flag in steps
     * 48 and 49.
     */
    private PrefsHelper prefs;

    /**
     * Private so that instances come only from getInstance. The constructor records the name and
     * context in the static fields before any database work happens. SQLiteOpenHelper opens the
     * file lazily, on the first getWritableDatabase or getReadableDatabase call, and not here.
     */
    private FamilyDbHelper(Context context, String dbName) {
        // Version 51 is the schema version. A file stored with a lower version runs onUpgrade with
        // that version as oldVersion, and a new file runs onCreate. Raising this number needs a
        // matching case after case 50, and onCreate must also produce the new schema.
        super(context, dbName, null, 51);
        FamilyDbHelper.dbName = dbName;
        appContext = context;
        prefs = new PrefsHelper(context);
    }

    /**
     * Copies guid, name and photo from the object. optString with a "" default means a missing key
     * gives an empty string instead of throwing, so {"workName":"x"} yields a Work with guid ""
     * and photo "". The parent guid stays unset, which marks a top-level entry.
     */
    public static Work workFromJson(JSONObject object) {
        Work work = new Work();
        work.setWorkGuid(object.optString("workGuid", ""));
        work.setWorkName(object.optString("workName", ""));
        work.setWorkPhoto(object.optString("workPhoto", ""));
        return work;
    }

    /**
     * Builds a child Work: guid and name come from the object, and the parent guid comes from the
     * caller. The photo field is not read, so child rows get no photo even when the JSON has one.
     */
    public static Work workFromJsonWithParent(JSONObject object, String parentGuid) {
        Work work = new Work();
        work.setWorkGuid(object.optString("workGuid", ""));
        work.setWorkName(object.optString("workName", ""));
        work.setParentGuid(parentGuid);
        return work;
    }

    /**
     * Synchronized on the class, so two threads cannot both see a null or stale instance and build
     * separate helpers. The method reads the current user guid from preferences, then looks up the
     * file name stored under that guid. For example, if "userGuid" holds "abc" and "abc" holds
     * "abc.db", currentDbname is "abc.db".
     */
    public static synchronized FamilyDbHelper getInstance(Context context) {
        PrefsHelper prefs = new PrefsHelper(context);
        // The database file name is stored per user guid
        String currentDbname = prefs.getString(prefs.getString("userGuid", ""), "family.db");
        // Refreshed on every call, even when the existing instance is returned, so crash reports
        // from onCreate and onUpgrade use the latest context.
        appContext = context;

        if (instance == null) {
            dbName = TextUtils.isEmpty(currentDbname) ? "family.db" : currentDbname;
            instance = new FamilyDbHelper(context, currentDbname);
        } else {
            // A user switch that maps to another file name builds a new helper for that file, and
            // the previous one is simply dropped from the field. When the name is unchanged, the
            // same instance is returned and nothing is reopened.
            if (!dbName.equals(currentDbname)) {
                dbName = currentDbname;
                instance = new FamilyDbHelper(context, currentDbname);
            }
        }
        return instance;
    }

    /**
     * Flattens a two-level list. Each top-level entry is added first, followed at once by its
     * children, each carrying the parent's guid. With the embedded default list (two entries with
     * one child each), the result is parent, child, parent, child: four Work objects.
     */
    public static List parseWorks(JSONArray array) {
        List works = new ArrayList();

        for (int i = 0; i < array.length(); i++) {
            try {
                // Each element is read as a string and parsed again as a JSONObject, so elements
                // must be objects or JSON text. A JSONException for one element is printed and
                // that element is skipped. If a child fails, its parent is already in the list and
                // the rest of that entry's children are skipped, but the loop goes on with the
                // next element.
                JSONObject jsonObject = new JSONObject(array.getString(i));
                Work work = workFromJson(jsonObject);
                works.add(work);

                // The key is matched exactly as spelled here. optJSONArray returns null when the
                // key is absent or not an array, so entries without children add only themselves.
                JSONArray childrens = jsonObject.optJSONArray("ChildrenWrok");
                if (childrens != null) {
                    for (int j = 0; j < childrens.length(); j++) {
                        works.add(workFromJsonWithParent(new JSONObject(childrens.getString(j)), work.getWorkGuid()));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return works;
    }

    /**
     * Adds one row per entry of Constants.tableNames, each with the same fixed baseline timestamp.
     * TIME_TABLE is the primary key, so TBL_TIME must be empty first. Every upgrade step that
     * reseeds it deletes the table before calling this. db.insert returns -1 on a duplicate rather
     * than throwing.
     */
    private void insertTimeRows(SQLiteDatabase db) {
        for (int i = 0; i < Constants.tableNames.length; i++) {
            ContentValues values = new ContentValues();
            values.put("TIME_TABLE", Constants.tableNames[i]);
            values.put("TIME_UPDATE", "2013-01-01 00:00:00");
            db.insert("TBL_TIME", null, values);
        }
    }

    /**
     * A "limit 0" query returns no rows but still carries the full column list, so getColumnIndex
     * can check the schema without reading data; -1 means the column is absent. The table name is
     * concatenated into the SQL, so callers pass fixed table names. A missing table makes rawQuery
     * throw, and inside onUpgrade that lands in the outer catch.
     */
    private boolean hasColumn(SQLiteDatabase db, String table, String column) {
        Cursor cursor = db.rawQuery("select * from " + table + " limit 0", null);
        try {
            return cursor.getColumnIndex(column) != -1;
        } finally {
            // Closed in finally so the cursor is released even when getColumnIndex throws.
            cursor.close();
        }
    }

    /**
     * Rebuilds TBL_USER with the current column list and carries over one user row. It reads old
     * column names (USER_PHOTO, USER_ADDRESS) and writes them to USER_PHOTO_SMALL and
     * USER_ADDRESS_DETAIL. USER_PHOTO_BIG, USER_ADDRESS_CITY and USER_ADDRESS_AREA get empty
     * strings. USER_ADDRESS_CITY_INDEX, USER_INVITATION_CODE and USER_ACCOUNT_MONEY stay null. It
     * runs inside the step 3–7 transaction.
     */
    private void migrateUserTable(SQLiteDatabase db) {
        Cursor userCursor = db.rawQuery("select * from TBL_USER;", null);
        if (userCursor == null)
            return;

        // An empty table has nothing to carry over, so the table is just dropped and recreated in
        // the new shape, and the method returns early.
        if (!userCursor.moveToFirst()) {
            db.execSQL("DROP TABLE IF EXISTS TBL_USER;");
            db.execSQL("CREATE TABLE TBL_USER(USER_GUID varchar(32) PRIMARY KEY,USER_TYPE integer,USER_REAL_NAME varchar(20),USER_NAME varchar(20),USER_AGE integer,USER_SEX smallint,USER_PHONE varchar(30),USER_PHOTO_SMALL varchar(255),USER_PHOTO_BIG varchar(255),USER_REGISTER_CITY varchar(20),USER_ADDRESS_CITY varchar(50),USER_ADDRESS_AREA varchar(50),USER_ADDRESS_DETAIL varchar(50), USER_EVALUATE_MASTER integer,USER_EVALUATE_EMPLOYEE integer, USER_ANNEAR varchar(10),USER_MICRO_LETTER varchar(20), USER_SPELL varchar(100), USER_COORDINATE_LNG varchar(20),USER_COORDINATE_LAT varchar(20), USER_BIRTHDAY timestamp, USER_ADDRESS_CITY_INDEX integer, USER_INVITATION_CODE varchar(20),USER_ACCOUNT_MONEY integer);");
            return;
        }
        // Only the first row is read. Any further rows are gone once the table is dropped below.
        String guid = userCursor.getString(userCursor.getColumnIndex("USER_GUID"));
        String realName = userCursor.getString(userCursor.getColumnIndex("USER_REAL_NAME"));
        String name = userCursor.getString(userCursor.getColumnIndex("USER_NAME"));
        int age = userCursor.getInt(userCursor.getColumnIndex("USER_AGE"));
        int sex = userCursor.getInt(userCursor.getColumnIndex("USER_SEX"));
        String phone = userCursor.getString(userCursor.getColumnIndex("USER_PHONE"));
        String smallPhoto = userCursor.getString(userCursor.getColumnIndex("USER_PHOTO"));
        String bigPhoto = "";
        String city = userCursor.getString(userCursor.getColumnIndex("USER_REGISTER_CITY"));
        String cityDetail = userCursor.getString(userCursor.getColumnIndex("USER_ADDRESS"));
        userCursor.getString(userCursor.getColumnIndex("USER_ADDRESS_DETAIL"));
        int evaMaster = userCursor.getInt(userCursor.getColumnIndex("USER_EVALUATE_MASTER"));
        int evaEmp = userCursor.getInt(userCursor.getColumnIndex("USER_EVALUATE_EMPLOYEE"));
        String annear = userCursor.getString(userCursor.getColumnIndex("USER_ANNEAR"));
        String microletter = userCursor.getString(userCursor.getColumnIndex("USER_MICRO_LETTER"));
        int type = userCursor.getInt(userCursor.getColumnIndex("USER_TYPE"));
        String spell = userCursor.getString(userCursor.getColumnIndex("USER_SPELL"));
        String lng = userCursor.getString(userCursor.getColumnIndex("USER_COORDINATE_LNG"));
        String lat = userCursor.getString(userCursor.getColumnIndex("USER_COORDINATE_LAT"));
        String date = userCursor.getString(userCursor.getColumnIndex("USER_BIRTHDAY"));
        // The cursor is closed before the DROP, so no open cursor still refers to the table being
        // replaced.
        if (userCursor != null && !userCursor.isClosed()) {
            userCursor.close();
        }

        db.execSQL("DROP TABLE IF EXISTS TBL_USER;");
        db.execSQL("CREATE TABLE TBL_USER(USER_GUID varchar(32) PRIMARY KEY,USER_TYPE integer,USER_REAL_NAME varchar(20),USER_NAME varchar(20),USER_AGE integer,USER_SEX smallint,USER_PHONE varchar(30),USER_PHOTO_SMALL varchar(255),USER_PHOTO_BIG varchar(255),USER_REGISTER_CITY varchar(20),USER_ADDRESS_CITY varchar(50),USER_ADDRESS_AREA varchar(50),USER_ADDRESS_DETAIL varchar(50), USER_EVALUATE_MASTER integer,USER_EVALUATE_EMPLOYEE integer, USER_ANNEAR varchar(10),USER_MICRO_LETTER varchar(20), USER_SPELL varchar(100), USER_COORDINATE_LNG varchar(20),USER_COORDINATE_LAT varchar(20), USER_BIRTHDAY timestamp, USER_ADDRESS_CITY_INDEX integer, USER_INVITATION_CODE varchar(20),USER_ACCOUNT_MONEY integer);");
        // Bound with placeholders, so the copied text is not spliced into the SQL. The 21 values
        // line up with the 21 listed columns in order. For example, the 11th and 12th values (""
        // and "") fill USER_ADDRESS_CITY and USER_ADDRESS_AREA, and cityDetail fills
        // USER_ADDRESS_DETAIL.
        db.execSQL("insert into TBL_USER(USER_GUID,USER_TYPE,USER_REAL_NAME,USER_NAME,USER_AGE,USER_SEX,USER_PHONE,USER_PHOTO_SMALL,USER_PHOTO_BIG,USER_REGISTER_CITY,USER_ADDRESS_CITY,USER_ADDRESS_AREA,USER_ADDRESS_DETAIL,USER_EVALUATE_MASTER,USER_EVALUATE_EMPLOYEE,USER_ANNEAR,USER_MICRO_LETTER,USER_SPELL,USER_COORDINATE_LNG,USER_COORDINATE_LAT,USER_BIRTHDAY) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);", new Object[]{
                guid, type, realName, name, age,
                sex, phone, smallPhoto, bigPhoto, city, "", "", cityDetail,
                evaMaster, evaEmp, annear, microletter, spell, lng, lat, date});
    }

    /**
     * Seeds TBL_WORK from an embedded JSON reply. Only a "code" of 200 with a "rows" array is
     * used. optInt gives 0 when "code" is missing, so nothing is inserted in that case. Each
     * parsed Work becomes a row through WorkMapper.toContentValues. A row whose key already exists
     * makes db.insert return -1 and is skipped, not thrown.
     */
    private void insertDefaultWorks(SQLiteDatabase db) {
        // The literal holds two top-level rows with one child each, so parseWorks returns four
        // Work objects. The "total" and "msg" fields are not read.
        String json = "{\"total\": 4,\"code\": 200,\"msg\": \"执行成功\",\"rows\": [{\"workGuid\": \"c804498d09366848e4a24bdd335c2708\",\"workPhoto\":\"http://files.example/duangongfile/workPhoto/baojie.png\",\"workName\": \"保洁\",\"ChildrenWrok\": [{\"workGuid\": \"f80aff2bf0cc523ed14c9011f80f8873\",\"workPhoto\": \"http://files.example/duangongfile/workPhoto/baojie.png\",\"workName\": \"日常保洁\"}]},{\"workGuid\": \"000682fc729a398873233d8db60c595d\",\"workPhoto\": \"http://files.example/duangongfile/workPhoto/yuesao.png\",\"workName\": \"育婴育嫂\",\"ChildrenWrok\": [{\"workGuid\":\"7b267c74b9615c6410fba8f51182e58c\",\"workPhoto\": \"http://files.example/duangongfile/workPhoto/yuesao.png\",\"workName\": \"入户早教\"}]}]}";
        try {
            JSONObject root = new JSONObject(json);
            if (root.optInt("code") == 200) {
                JSONArray rows = root.optJSONArray("rows");
                if (rows == null) {
                    return;
                }

                List<?> works = parseWorks(rows);
                for (Object obj : works) {
                    Work w = (Work) obj;
                    ContentValues contentValues = WorkMapper.toContentValues(w);
                    db.insert("TBL_WORK", null, contentValues);
                }
            }

        } catch (JSONException e) {
            // A malformed literal is printed and swallowed, so the upgrade step goes on with an
            // empty or partial TBL_WORK.
            e.printStackTrace();
        }
    }

    /**
     * Returns the number of rows changed, widened to long. It returns -1 only when no instance
     * exists yet; the call goes to the static instance's writable database.
     */
    public synchronized long update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        long ret = -1;
        if (instance != null) {
            SQLiteDatabase database = instance.getWritableDatabase();
            if (database != null) {
                ret = database.update(table, values, whereClause, whereArgs);
            }
        }
        return ret;
    }

    /**
     * Returns the new row id. SQLiteDatabase.insert gives -1 on a constraint failure instead of
     * throwing, and -1 is also returned when no instance exists.
     */
    public synchronized long insert(String table, String nullColumnHack, ContentValues values) {
        long ret = -1;
        if (instance != null) {
            SQLiteDatabase database = instance.getWritableDatabase();
            if (database != null) {
                ret = database.insert(table, null, values);
            }
        }
        return ret;
    }

    /**
     * Unlike the other wrappers, the default here is 0, so "no instance" and "no rows matched"
     * both return 0. Passing a null whereClause deletes every row of the table.
     */
    public synchronized long delete(String table, String whereClause, String[] whereArgs) {
        long ret = 0;
        if (instance != null) {
            SQLiteDatabase database = instance.getWritableDatabase();
            if (database != null)
                ret = database.delete(table, whereClause, whereArgs);
        }
        return ret;
    }

    /**
     * Writes every ContentValues in the list with INSERT OR REPLACE inside one transaction, so the
     * rows are committed together instead of one commit per row. Each element must be a
     * ContentValues, or the cast throws. The return value is the row id of the last replace, or -1
     * when the list is empty or no instance exists. It follows the same steps as replaceBatch.
     */
    public synchronized long replaceAll(String table, List datas) {
        long ret = -1;
        if (instance != null) {
            SQLiteDatabase database = instance.getWritableDatabase();
            if (database != null) {
                database.beginTransaction();
                for (Object o : datas) {
                    ContentValues values = (ContentValues) o;
                    // replace deletes any row that clashes on a primary or unique key, then
                    // inserts. A row with an existing key is therefore overwritten, not
                    // duplicated. ret keeps only the id of the last element.
                    ret = database.replace(table, null, values);
                }
                // Marking the transaction successful before endTransaction is what makes the batch
                // commit. Without it, endTransaction rolls back every row written in the loop.
                database.setTransactionSuccessful();
                database.endTransaction();
            }
        }
        return ret;
    }

    /**
     * Runs raw SQL with no bound arguments, so any values must already be in the string. The
     * returned cursor belongs to the caller, who must close it. null means no instance exists.
     */
    public synchronized Cursor query(String sql) {
        Cursor cursor = null;
        if (instance != null) {
            SQLiteDatabase database = instance.getReadableDatabase();
            if (database != null) {
                cursor = database.rawQuery(sql, null);
            }
        }
        return cursor;
    }

    /**
     * Single-row INSERT OR REPLACE that passes nullColumnHack through. It returns the row id or -1
     * on failure or when there is no instance.
     */
    public synchronized long replace(String table, String nullColumnHack, ContentValues values) {
        long ret = -1;
        if (instance != null) {
            SQLiteDatabase database = instance.getWritableDatabase();
            if (database != null) {
                ret = database.replace(table, nullColumnHack, values);
            }
        }
        return ret;
    }

    /**
     * Same steps as replaceAll: one transaction, INSERT OR REPLACE per ContentValues, and the last
     * row id returned, or -1 for an empty list.
     */
    public synchronized long replaceBatch(String table, List datas) {
        long ret = -1;
        if (instance != null) {
            SQLiteDatabase database = instance.getWritableDatabase();
            if (database != null) {
                database.beginTransaction();
                for (Object o : datas) {
                    ContentValues values = (ContentValues) o;
                    ret = database.replace(table, null, values);
                }
                database.setTransactionSuccessful();
                database.endTransaction();
            }
        }
        return ret;
    }

    /**
     * Runs one statement with no result. A bad statement throws SQLException to the caller, and
     * nothing happens when no instance exists.
     */
    public synchronized void execSql(String sql) {
        if (instance != null) {
            SQLiteDatabase database = instance.getWritableDatabase();
            if (database != null) {
                database.execSQL(sql);
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            db.execSQL("CREATE TABLE TBL_USER(USER_GUID varchar(32) PRIMARY KEY,USER_TYPE integer,USER_REAL_NAME varchar(20),USER_NAME varchar(20),USER_AGE integer,USER_SEX smallint,USER_PHONE varchar(30),USER_PHOTO_SMALL varchar(255),USER_PHOTO_BIG varchar(255),USER_REGISTER_CITY varchar(20),USER_ADDRESS_CITY varchar(50),USER_ADDRESS_AREA varchar(50),USER_ADDRESS_DETAIL varchar(50), USER_EVALUATE_MASTER integer,USER_EVALUATE_EMPLOYEE integer, USER_ANNEAR varchar(10),USER_MICRO_LETTER varchar(20), USER_SPELL varchar(100), USER_COORDINATE_LNG varchar(20),USER_COORDINATE_LAT varchar(20), USER_BIRTHDAY timestamp, USER_ADDRESS_CITY_INDEX integer, USER_INVITATION_CODE varchar(20),USER_ACCOUNT_MONEY integer);");
            db.execSQL("CREATE TABLE TBL_PERSON_DETAIL(DETAIL_PERSON_GUID varchar(32) PRIMARY KEY,DETAIL_IDCARD varchar(20),DETAIL_IDCARD_ELECTRONIC_SMALL varchar(32),DETAIL_IDCARD_ELECTRONIC_BIG varchar(32),DETAIL_RECORD integer,DETAIL_HEIGHT integer,DETAIL_WEIGHT integer,DETAIL_NATION varchar(20),DETAIL_CENSUS varchar(20),DETAIL_HEALTH integer,DETAIL_HEALTH_ELECTRONIC_SMALL varchar(30),DETAIL_HEALTH_ELECTRONIC_BIG varchar(30),DETAIL_WORK integer,DETAIL_WORK_ELECTRNIC_SMALL varchar(30),DETAIL_WORK_ELECTRNIC_BIG varchar(30),DETAIL_TRAIN integer,DETAIL_TRAIN_ELECTRNIC_SMALL varchar(30),DETAIL_TRAIN_ELECTRNIC_BIG varchar(30),DETAIL_OTHER_INFO varchar(30),DETAIL_COMPANY_GUID varchar(32),DETAIL_INTERMEDIARY_NAME varchar(32),DETAIL_INTERMEDIARY_ADDRESS varchar(20),DETAIL_INTERMEDIARY_PHONE varchar(20),DETAIL_INTERMEDIARY_RESPONSIBLE_PERSON varchar(20),DETAIL_INTERMEDIARY_CREATE_TIME varchar(20),DETAIL_INTERMEDIARY_BUSINESS_TIME varchar(20),DETAIL_INTERMEDIARY_AREA varchar(20),DETAIL_INTERMEDIARY_INFO varchar(20),DETAIL_EVALUATE_SPEED real,DETAIL_EVALUATE_QUALITY real,DETAIL_EVALUATE_ATTITUDE real,DETAIL_EVALUATE real,DETAIL_SERVICE_AREA varchar(32),DETAIL_PHONE varchar(30),DETAIL_INTERMEDIARY_ELETRONIC_BIG varchar(255),DETAIL_INTERMEDIARY_ELETRONIC_SMALL varchar(255),DETAIL_CHECKSTATE integer,DETAIL_SHOP_LOGO_BIG varchar(255),DETAIL_SHOP_LOGO_SMALL varchar(255));");
            db.execSQL("create index INDEX_DEFAULT_PERSON_GUID on TBL_PERSON_DETAIL(DETAIL_PERSON_GUID)");
            db.execSQL("CREATE TABLE TBL_POST(POST_USER_GUID varchar(32) not null, POST_WORK_GUID varchar(32), POST_WORK_NAME varchar(20), POST_WORK_EXPERIENCE integer, POST_REMARK varchar(255), POST_SALARY int(8), PRIMARY KEY(POST_USER_GUID, POST_WORK_NAME));");
            db.execSQL("create index INDEX_POST_USER_GUID on TBL_POST(POST_USER_GUID)");
            db.execSQL("CREATE TABLE TBL_SET(SET_USER_GUID varchar(32), SET_KEY varchar(10), SET_VALUE varchar(10));");
            db.execSQL("CREATE TABLE TBL_WORK(WORK_GUID varchar(32) PRIMARY KEY, WORK_NAME varchar(32), WORK_PARENT_GUID varchar(32), WORK_EXISTS integer,WORK_UNIT varchar(32),WORK_PHOTO varchar(255),WORK_TYPE integer);");
            db.execSQL("create index IDX_WORK_GUID on TBL_WORK(WORK_GUID)");
            db.execSQL("CREATE TABLE TBL_WORK_PROPERTY(PROPERTY_GUID varchar(32), PROPERTY_INFO varchar(32), PROPERTY_KEY varchar(32), PROPERTY_VALUE varchar(60), foreign key (PROPERTY_GUID) references  TBL_WORK(WORK_GUID) on delete cascade on update cascade);");
            db.execSQL("CREATE TABLE TBL_REQUIREMENT(REQUIREMENT_GUID varchar(32) PRIMARY KEY, REQUIREMENT_WORK_GUID varchar(32), REQUIREMENT_WORK_NAME varchar(15), REQUIREMENT_SEND_USER_GUID varchar(32) , REQUIREMENT_USER_EVALUATE integer , REQUIREMENT_SEND_USER_PHOTO varchar(20), REQUIREMENT_SEND_USER_REAL_NAME varchar(20) , REQUIREMENT_SEND_USER_NAME varchar(20) , REQUIREMENT_ORDER_USER_GUID varchar(32), REQUIREMENT_ORDER_USER_REAL_NAME varchar(15), REQUIREMENT_ORDER_USER_PHOTO varchar(20), REQUIREMENT_ORDER_USER_PHONE varchar(20),REQUIREMENT_ORDER_HISTORY_COUNT integer, REQUIREMENT_ORDER_HISTORY_USER_EVALUATE integer,REQUIREMENT_ORDER_CANDIDATE_PRICE real,REQUIREMENT_ORDER_CANDIDATE_REMARK varchar(20),REQUIREMENT_CONTACT_NAME varchar(15), REQUIREMENT_CONTACT_PHONE varchar(11), REQUIREMENT_ADDRESS varchar(25), REQUIREMENT_START_TIME date, REQUIREMENT_END_TIME date, REQUIREMENT_TIME_STAGE varchar(25), REQUIREMENT_STATUS integer, REQUIREMENT_TYPE integer, REQUIREMENT_NUMBER varchar(20), REQUIREMENT_PUBLISH_TIME timestamp, REQUIREMENT_TIME_ORDER timestamp, REQUIREMENT_TIME_CONFIRM timestamp, REQUIREMENT_TIME_CLOSE timestamp, REQUIREMENT_UPDATE_TIME timestamp, REQUIREMENT_IS_PUSH integer, REQUIREMENT_IS_DELETE integer, REQUIREMENT_EVALUATE_STATUS integer, REQUIREMENT_ORDER_USER_NAME varchar(20), REQUIREMENT_EXPECT_SALARY varchar(20), REQUIREMENT_PAY_STATUS integer, REQUIREMENT_ORDER_USER_TYPE integer, REQUIREMENT_THE_OTHER_JIAWU_NUMBER varchar(20), REQUIREMENT_HAS_COUPON integer, REQUIREMENT_COUPON_ID varchar(20), REQUIREMENT_COUPON_TYPE integer, REQUIREMENT_COUPON_FULL_REDUCE integer, REQUIREMENT_COUPON_REDUCE integer, REQUIREMENT_OLD_EMP varchar(20));");
            db.execSQL("create index INDEX_REQUIREMENT_GUID on TBL_REQUIREMENT(REQUIREMENT_GUID)");
            db.execSQL("CREATE TABLE TBL_REQUIREMENT_ASK(ASK_REQUIREMENT_GUID varchar(32), ASK_KEY varchar(10), ASK_VALUE varchar(12));");
            db.execSQL("create index INDEX_ASK_REQUIREMENT_GUID on TBL_REQUIREMENT_ASK(ASK_REQUIREMENT_GUID)");
            db.execSQL("CREATE TABLE TBL_REQUIREMENT_EVALUATE(EVALUATE_REQUIREMENT_GUID varchar(32) PRIMARY KEY, EVALUATE_FOR_MASTER integer, EVALUATE_FOR_MASTER_TIME timestamp, EVALUATE_FOR_EMPLOYEE integer, EVALUATE_FOR_EMPLOYEE_TIME timestamp, EVALUATE_SERVE_QUALITY integer, EVALUATE_SERVE_ATTITUDE integer, EVALUATE_SERVE_SPEED integer, EVALUATE_STATE integer, EVALUATE_FOR_MASTER_OTHER varchar(30), EVALUATE_FOR_EMPLOYEE_OTHER varchar(30));");
            db.execSQL("create index INDEX_EVALUATE_REQUIREMENT_GUID on TBL_REQUIREMENT_EVALUATE(EVALUATE_REQUIREMENT_GUID)");
            db.execSQL("CREATE TABLE TBL_PENDING_EMPLOYEE(REQUIREMENT_GUID varchar(32), PENDING_EMPLOYEE_GUID varchar(32), PENDING_EMPLOYEE_NAME varchar(20),PENDING_EMPLOYEE_PHOTO varchar(12),PENDING_EMPLOYEE_TYPE integer,PENDING_EMPLOYEE_PHONE varchar(13),PENDING_EMPLOYEE_SEX integer, PRIMARY KEY(REQUIREMENT_GUID, PENDING_EMPLOYEE_GUID));");
            db.execSQL("create index INDEX_PENDING_REQUIREMENT_GUID on TBL_PENDING_EMPLOYEE(REQUIREMENT_GUID)");
            db.execSQL("CREATE TABLE TBL_CONTACT(CONTACT_USER_GUID varchar(32) PRIMARY KEY, CONTACT_USER_TYPE integer, CONTACT_USER_REAL_NAME varchar(20), CONTACT_USER_SPELL varchar(30), CONTACT_USER_PHOTO_SMALL varchar(30), CONTACT_USER_PHOTO_BIG varchar(30), CONTACT_USER_NAME varchar(30), CONTACT_USER_AGE integer, CONTACT_USER_SEX integer, CONTACT_USER_PHONE varchar(11),CONTACT_USER_ADDRESS_CITY varchar(20), CONTACT_USER_ADDRESS_AREA varchar(20), CONTACT_USER_ADDRESS_DETAIL varchar(50), CONTACT_USER_EVALUATE_MASTER integer, CONTACT_USER_EVALUATE_EMPLOYEE integer, CONTACT_IS_DELETE integer, CONTACT_USER_ANNEAR varchar(10), CONTACT_INTERMEDIARY_NAME varchar(30),CONTACT_COMPANY varchar(30),CONTACT_TYPE integer);");
            db.execSQL("create index INDEX_CONTACT_GUID on TBL_CONTACT(CONTACT_USER_GUID)");
            db.execSQL("CREATE TABLE TBL_MSG (MSG_GUID varchar(32) PRIMARY KEY, MSG_SEND_GUID varchar(32), MSG_CON_TYPE int(4), MSG_CON_NAME varchar(50), MSG_CON_GUID varchar(50), MSG_SEND_NUMBER varchar(50), MSG_TYPE int, MSG_CONTENT varchar(255), MSG_TIME timestamp,MSG_SEND int(2), MSG_READ int(2), MSG_DEL int(2), MSG_CON_RNAME varchar(50),MSG_PHOTO varchar(255),MSG_SEND_TIME timestamp);");
            db.execSQL("CREATE INDEX IDX_MSG_GUID ON TBL_MSG(MSG_GUID)");
            db.execSQL("CREATE TABLE TBL_RMSG (RMSG_GUID varchar(32) PRIMARY KEY, RMSG_NUMBER varchar(20), RMSG_TYPE int(4), RMSG_USER_TYPE int(4), RMSG_PUB_NAME varchar(50), RMSG_ORDER_GUID varchar(32), RMSG_ORDER_NAME varchar(50), RMSG_WORK_NAME varchar(50), RMSG_DEAL_STATE int(4), RMSG_ORDER_STATE int(4), RMSG_EVALUATE_STATE int(4), RMSG_READ int(2), RMSG_DEL int(2), RMSG_TIME timestamp);");
            db.execSQL("CREATE INDEX IDX_RMSG_GUID ON TBL_RMSG(RMSG_GUID)");
            db.execSQL("CREATE TABLE TBL_PROVINCE(PROVINCE_NAME text PRIMARY KEY,PINYIN text);");
            db.execSQL("create index INDEX_PROVINCE_NAME on TBL_PROVINCE(PROVINCE_NAME)");
            db.execSQL("CREATE TABLE TBL_CITY(CITY_NAME text, PINYIN text, PROVINCE_NAME text);");
            db.execSQL("create index INDEX_CITY_NAME on TBL_CITY(CITY_NAME)");
            db.execSQL("CREATE TABLE TBL_AREA(AREA_NAME text, PINYIN text, CITY_NAME text);");
            db.execSQL("create index INDEX_AREA_NAME on TBL_AREA(AREA_NAME)");
            db.execSQL("CREATE TABLE TBL_TIME (TIME_TABLE varchar(32) PRIMARY KEY, TIME_UPDATE timestamp);");
            db.execSQL("CREATE TABLE TBL_SEARCH_HISTORY (SEARCH_HISTORY_ID integer PRIMARY KEY AUTOINCREMENT, USER_GUID varchar(32) NOT NULL, SEARCH_CONTENT varchar(32) NOT NULL);");
            db.execSQL("CREATE TABLE TBL_CONTACT_MSG(MSG_CONTACT_NAME varchar(50) PRIMARY KEY, MSG_CONTACT_RNAME varchar(50), MSG_CONTACT_GUID varchar(50), MSG_CONTACT_NUMBER varchar(50), MSG_CONTACT_ISREAD int(2), MSG_CONTACT_PHOTO varchar(255), MSG_CONTACT_TIME timestamp);");
            db.execSQL("CREATE INDEX INDEX_MSG_CONTACT_NAME on TBL_CONTACT_MSG(MSG_CONTACT_NAME)");
            // Seeds TBL_TIME right after it is created at 312, so the table is empty and no
            // primary-key clash can occur.
            insertTimeRows(db);
            db.execSQL("Create Table TABLE_TRAFFIC_STATS(TotalMobile integer, ToalWifi integer, AppMobile integer,  AppWifi integer,  tempMobile integer, tempWifi integer, tempApp integer,  Date date);");
            db.execSQL("CREATE TABLE TBL_PHONE_STATS (_id integer primary key  AUTOINCREMENT, COMPANY_POHNE varchar(20), USER_GURID varchar(50), INTERMEDIARY_GUID varchar(50),  NOWTIME varchar(25), DEVICE_TYPE varchar(10));");
            db.execSQL("CREATE TABLE TBL_ADDRESS(GUID varchar(32) PRIMARY KEY, PROVINCE text, CITY text, AREA text, DETAIL text, PHONE text, NAME text, TOTAL text, UPDATE_TIME timestamp);");
            db.execSQL("CREATE TABLE TBL_SCHEDULE(SCHEDULE_GUID varchar(32) PRIMARY KEY, SCHEDULE_CONTENT varchar(300), SCHEDULE_PICTURE text, SCHEDULE_VOICE varchar(255),SCHEDULE_SHARE_TAG integer,SCHEDULE_IS_SHARE integer,SCHEDULE_STATUS integer,SCHEDULE_REMIND_TYPR integer,SCHEDULE_BUILD_TIME timestamp,SCHEDULE_UPDATE_TIME timestamp,SCHEDULE_FINISH_TIME timestamp);");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            // The failure is reported and swallowed, not rethrown, so opening the database still
            // returns.
            CrashReporter crash = new CrashReporter(appContext);
            crash.report(e);
        } finally {
            db.endTransaction();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(dbName, String.format("oldVersion = %d,new Version = %d", oldVersion, newVersion));
        try {
            // Cases fall through on purpose: every step newer than oldVersion is applied in order
            switch (oldVersion) {
                // Step 1 adds the message table and its index. An error rolls back just this block
                // and then falls through to step 2.
                case 1: {
                    db.beginTransaction();
                    try {
                        db.execSQL("CREATE TABLE TBL_MSG (MSG_GUID varchar(32) PRIMARY KEY, MSG_SEND_GUID varchar(32), MSG_CON_TYPE int(4), MSG_CON_NAME varchar(50), MSG_CON_GUID varchar(50), MSG_SEND_NUMBER varchar(50), MSG_TYPE int, MSG_CONTENT varchar(255), MSG_TIME timestamp,MSG_SEND int(2), MSG_READ int(2), MSG_DEL int(2), MSG_CON_RNAME varchar(50),MSG_PHOTO varchar(255),MSG_SEND_TIME timestamp);");
                        db.execSQL("CREATE INDEX IDX_MSG_GUID ON TBL_MSG(MSG_GUID)");
                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        db.endTransaction();
                    }
                }

                // Creates TBL_USER directly in its current shape, with no IF NOT EXISTS. Steps 3–7
                // then rebuild it again through migrateUserTable.
                case 2: {
                    db.execSQL("CREATE TABLE TBL_USER(USER_GUID varchar(32) PRIMARY KEY,USER_TYPE integer,USER_REAL_NAME varchar(20),USER_NAME varchar(20),USER_AGE integer,USER_SEX smallint,USER_PHONE varchar(30),USER_PHOTO_SMALL varchar(255),USER_PHOTO_BIG varchar(255),USER_REGISTER_CITY varchar(20),USER_ADDRESS_CITY varchar(50),USER_ADDRESS_AREA varchar(50),USER_ADDRESS_DETAIL varchar(50), USER_EVALUATE_MASTER integer,USER_EVALUATE_EMPLOYEE integer, USER_ANNEAR varchar(10),USER_MICRO_LETTER varchar(20), USER_SPELL varchar(100), USER_COORDINATE_LNG varchar(20),USER_COORDINATE_LAT varchar(20), USER_BIRTHDAY timestamp, USER_ADDRESS_CITY_INDEX integer, USER_INVITATION_CODE varchar(20),USER_ACCOUNT_MONEY integer);");
                }

                // Versions 3 to 7 share one block that drops and recreates TBL_MSG, creates the
                // profile, work, requirement and contact tables, rebuilds the location tables, and
                // migrates TBL_USER, all in one transaction. An error rolls back the whole block,
                // is only printed, and control falls through to step 8.
                case 3:
                case 4:
                case 5:
                case 6:
                case 7: {
                    db.beginTransaction();

                    try {
                        // Dropping TBL_MSG discards all stored messages. The table is recreated
                        // empty just below.
                        db.execSQL("DROP TABLE IF EXISTS TBL_TRAFFIC;");
                        db.execSQL("DROP TABLE IF EXISTS TBL_MSG");
                        db.execSQL("CREATE TABLE TBL_MSG (MSG_GUID varchar(32) PRIMARY KEY, MSG_SEND_GUID varchar(32), MSG_CON_TYPE int(4), MSG_CON_NAME varchar(50), MSG_CON_GUID varchar(50), MSG_SEND_NUMBER varchar(50), MSG_TYPE int, MSG_CONTENT varchar(255), MSG_TIME timestamp,MSG_SEND int(2), MSG_READ int(2), MSG_DEL int(2), MSG_CON_RNAME varchar(50),MSG_PHOTO varchar(255),MSG_SEND_TIME timestamp);");
                        db.execSQL("CREATE INDEX IDX_MSG_GUID ON TBL_MSG(MSG_GUID)");

                        db.execSQL("CREATE TABLE TBL_PERSON_DETAIL(DETAIL_PERSON_GUID varchar(32) PRIMARY KEY,DETAIL_IDCARD varchar(20),DETAIL_IDCARD_ELECTRONIC_SMALL varchar(32),DETAIL_IDCARD_ELECTRONIC_BIG varchar(32),DETAIL_RECORD integer,DETAIL_HEIGHT integer,DETAIL_WEIGHT integer,DETAIL_NATION varchar(20),DETAIL_CENSUS varchar(20),DETAIL_HEALTH integer,DETAIL_HEALTH_ELECTRONIC_SMALL varchar(30),DETAIL_HEALTH_ELECTRONIC_BIG varchar(30),DETAIL_WORK integer,DETAIL_WORK_ELECTRNIC_SMALL varchar(30),DETAIL_WORK_ELECTRNIC_BIG varchar(30),DETAIL_TRAIN integer,DETAIL_TRAIN_ELECTRNIC_SMALL varchar(30),DETAIL_TRAIN_ELECTRNIC_BIG varchar(30),DETAIL_OTHER_INFO varchar(30),DETAIL_COMPANY_GUID varchar(32),DETAIL_INTERMEDIARY_NAME varchar(32),DETAIL_INTERMEDIARY_ADDRESS varchar(20),DETAIL_INTERMEDIARY_PHONE varchar(20),DETAIL_INTERMEDIARY_RESPONSIBLE_PERSON varchar(20),DETAIL_INTERMEDIARY_CREATE_TIME varchar(20),DETAIL_INTERMEDIARY_BUSINESS_TIME varchar(20),DETAIL_INTERMEDIARY_AREA varchar(20),DETAIL_INTERMEDIARY_INFO varchar(20),DETAIL_EVALUATE_SPEED real,DETAIL_EVALUATE_QUALITY real,DETAIL_EVALUATE_ATTITUDE real,DETAIL_EVALUATE real,DETAIL_SERVICE_AREA varchar(32),DETAIL_PHONE varchar(30),DETAIL_INTERMEDIARY_ELETRONIC_BIG varchar(255),DETAIL_INTERMEDIARY_ELETRONIC_SMALL varchar(255),DETAIL_CHECKSTATE integer,DETAIL_SHOP_LOGO_BIG varchar(255),DETAIL_SHOP_LOGO_SMALL varchar(255));");
                        db.execSQL("create index INDEX_DEFAULT_PERSON_GUID on TBL_PERSON_DETAIL(DETAIL_PERSON_GUID)");

                        db.execSQL("CREATE TABLE TBL_POST(POST_USER_GUID varchar(32) not null, POST_WORK_GUID varchar(32), POST_WORK_NAME varchar(20), POST_WORK_EXPERIENCE integer, POST_REMARK varchar(255), POST_SALARY int(8), PRIMARY KEY(POST_USER_GUID, POST_WORK_NAME));");
                        db.execSQL("create index INDEX_POST_USER_GUID on TBL_POST(POST_USER_GUID)");

                        db.execSQL("CREATE TABLE TBL_SET(SET_USER_GUID varchar(32), SET_KEY varchar(10), SET_VALUE varchar(10));");

                        db.execSQL("CREATE TABLE TBL_WORK(WORK_GUID varchar(32) PRIMARY KEY, WORK_NAME varchar(32), WORK_PARENT_GUID varchar(32), WORK_EXISTS integer,WORK_UNIT varchar(32),WORK_PHOTO varchar(255),WORK_TYPE integer);");
                        db.execSQL("create index IDX_WORK_GUID on TBL_WORK(WORK_GUID)");

                        db.execSQL("CREATE TABLE TBL_REQUIREMENT(REQUIREMENT_GUID varchar(32) PRIMARY KEY, REQUIREMENT_WORK_GUID varchar(32), REQUIREMENT_WORK_NAME varchar(15), REQUIREMENT_SEND_USER_GUID varchar(32) , REQUIREMENT_USER_EVALUATE integer , REQUIREMENT_SEND_USER_PHOTO varchar(20), REQUIREMENT_SEND_USER_REAL_NAME varchar(20) , REQUIREMENT_SEND_USER_NAME varchar(20) , REQUIREMENT_ORDER_USER_GUID varchar(32), REQUIREMENT_ORDER_USER_REAL_NAME varchar(15), REQUIREMENT_ORDER_USER_PHOTO varchar(20), REQUIREMENT_ORDER_USER_PHONE varchar(20),REQUIREMENT_ORDER_HISTORY_COUNT integer, REQUIREMENT_ORDER_HISTORY_USER_EVALUATE integer,REQUIREMENT_ORDER_CANDIDATE_PRICE real,REQUIREMENT_ORDER_CANDIDATE_REMARK varchar(20),REQUIREMENT_CONTACT_NAME varchar(15), REQUIREMENT_CONTACT_PHONE varchar(11), REQUIREMENT_ADDRESS varchar(25), REQUIREMENT_START_TIME date, REQUIREMENT_END_TIME date, REQUIREMENT_TIME_STAGE varchar(25), REQUIREMENT_STATUS integer, REQUIREMENT_TYPE integer, REQUIREMENT_NUMBER varchar(20), REQUIREMENT_PUBLISH_TIME timestamp, REQUIREMENT_TIME_ORDER timestamp, REQUIREMENT_TIME_CONFIRM timestamp, REQUIREMENT_TIME_CLOSE timestamp, REQUIREMENT_UPDATE_TIME timestamp, REQUIREMENT_IS_PUSH integer, REQUIREMENT_IS_DELETE integer, REQUIREMENT_EVALUATE_STATUS integer, REQUIREMENT_ORDER_USER_NAME varchar(20), REQUIREMENT_EXPECT_SALARY varchar(20), REQUIREMENT_PAY_STATUS integer, REQUIREMENT_ORDER_USER_TYPE integer, REQUIREMENT_THE_OTHER_JIAWU_NUMBER varchar(20), REQUIREMENT_HAS_COUPON integer, REQUIREMENT_COUPON_ID varchar(20), REQUIREMENT_COUPON_TYPE integer, REQUIREMENT_COUPON_FULL_REDUCE integer, REQUIREMENT_COUPON_REDUCE integer, REQUIREMENT_OLD_EMP varchar(20));");
                        db.execSQL("create index INDEX_REQUIREMENT_GUID on TBL_REQUIREMENT(REQUIREMENT_GUID)");

                        db.execSQL("CREATE TABLE TBL_REQUIREMENT_ASK(ASK_REQUIREMENT_GUID varchar(32), ASK_KEY varchar(10), ASK_VALUE varchar(12));");
                        db.execSQL("create index INDEX_ASK_REQUIREMENT_GUID on TBL_REQUIREMENT_ASK(ASK_REQUIREMENT_GUID)");

                        db.execSQL("CREATE TABLE TBL_REQUIREMENT_EVALUATE(EVALUATE_REQUIREMENT_GUID varchar(32) PRIMARY KEY, EVALUATE_FOR_MASTER integer, EVALUATE_FOR_MASTER_TIME timestamp, EVALUATE_FOR_EMPLOYEE integer, EVALUATE_FOR_EMPLOYEE_TIME timestamp, EVALUATE_SERVE_QUALITY integer, EVALUATE_SERVE_ATTITUDE integer, EVALUATE_SERVE_SPEED integer, EVALUATE_STATE integer, EVALUATE_FOR_MASTER_OTHER varchar(30), EVALUATE_FOR_EMPLOYEE_OTHER varchar(30));");
                        db.execSQL("create index INDEX_EVALUATE_REQUIREMENT_GUID on TBL_REQUIREMENT_EVALUATE(EVALUATE_REQUIREMENT_GUID)");

                        db.execSQL("CREATE TABLE TBL_CONTACT(CONTACT_USER_GUID varchar(32) PRIMARY KEY, CONTACT_USER_TYPE integer, CONTACT_USER_REAL_NAME varchar(20), CONTACT_USER_SPELL varchar(30), CONTACT_USER_PHOTO_SMALL varchar(30), CONTACT_USER_PHOTO_BIG varchar(30), CONTACT_USER_NAME varchar(30), CONTACT_USER_AGE integer, CONTACT_USER_SEX integer, CONTACT_USER_PHONE varchar(11),CONTACT_USER_ADDRESS_CITY varchar(20), CONTACT_USER_ADDRESS_AREA varchar(20), CONTACT_USER_ADDRESS_DETAIL varchar(50), CONTACT_USER_EVALUATE_MASTER integer, CONTACT_USER_EVALUATE_EMPLOYEE integer, CONTACT_IS_DELETE integer, CONTACT_USER_ANNEAR varchar(10), CONTACT_INTERMEDIARY_NAME varchar(30),CONTACT_COMPANY varchar(30),CONTACT_TYPE integer);");
                        db.execSQL("create index INDEX_CONTACT_GUID on TBL_CONTACT(CONTACT_USER_GUID)");

                        // The province, city and area tables are dropped and recreated empty, with
                        // their name indexes.
                        db.execSQL("DROP TABLE IF EXISTS TBL_PROVINCE;");
                        db.execSQL("DROP TABLE IF EXISTS TBL_CITY;");
                        db.execSQL("DROP TABLE IF EXISTS TBL_AREA;");

                        db.execSQL("CREATE TABLE TBL_PROVINCE(PROVINCE_NAME text PRIMARY KEY,PINYIN text);");
                        db.execSQL("create index INDEX_PROVINCE_NAME on TBL_PROVINCE(PROVINCE_NAME)");

                        db.execSQL("CREATE TABLE TBL_CITY(CITY_NAME text, PINYIN text, PROVINCE_NAME text);");
                        db.execSQL("create index INDEX_CITY_NAME on TBL_CITY(CITY_NAME)");

                        db.execSQL("CREATE TABLE TBL_AREA(AREA_NAME text, PINYIN text, CITY_NAME text);");
                        db.execSQL("create index INDEX_AREA_NAME on TBL_AREA(AREA_NAME)");

                        // Runs last inside the same transaction, so the user copy and the other
                        // table changes commit or roll back together.
                        migrateUserTable(db);
                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        db.endTransaction();
                    }
                }

                case 8:
                case 9: {
                    // ALTER TABLE ADD fails when the column already exists, so each ADD step
                    // assumes the table still lacks that column. The follow-up UPDATE fills
                    // existing rows. Because of INTEGER affinity, the text '0' is stored as the
                    // integer 0.
                    db.execSQL("ALTER TABLE TBL_REQUIREMENT_EVALUATE ADD EVALUATE_STATE integer;");
                    db.execSQL("UPDATE TBL_REQUIREMENT_EVALUATE SET EVALUATE_STATE = '0';");
                }
                case 10: {
                    // Adds the overall evaluation column. Existing rows keep null in it.
                    db.execSQL("ALTER TABLE TBL_PERSON_DETAIL ADD DETAIL_EVALUATE real;");
                }
                case 11: {
                    db.beginTransaction();
                    try {
                        // Step 11 creates TBL_TIME and TBL_RMSG and seeds TBL_TIME in one
                        // transaction. The seeding happens in the same transaction as the CREATE,
                        // so the table is new and empty when insertTimeRows runs.
                        db.execSQL("CREATE TABLE TBL_TIME (TIME_TABLE varchar(32) PRIMARY KEY, TIME_UPDATE timestamp);");
                        db.execSQL("CREATE TABLE TBL_RMSG (RMSG_GUID varchar(32) PRIMARY KEY, RMSG_NUMBER varchar(20), RMSG_TYPE int(4), RMSG_USER_TYPE int(4), RMSG_PUB_NAME varchar(50), RMSG_ORDER_GUID varchar(32), RMSG_ORDER_NAME varchar(50), RMSG_WORK_NAME varchar(50), RMSG_DEAL_STATE int(4), RMSG_ORDER_STATE int(4), RMSG_EVALUATE_STATE int(4), RMSG_READ int(2), RMSG_DEL int(2), RMSG_TIME timestamp);");
                        db.execSQL("CREATE INDEX IDX_RMSG_GUID ON TBL_RMSG(RMSG_GUID)");
                        insertTimeRows(db);
                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        db.endTransaction();
                    }
                }

                case 12: {
                    db.execSQL("ALTER TABLE TBL_USER ADD USER_ADDRESS_CITY_INDEX integer;");
                }

                case 13: {
                    // Step 13 removes the mark table and its index; IF EXISTS keeps this from
                    // failing when they are already gone. It then adds the evaluation state to
                    // TBL_RMSG.
                    db.execSQL("DROP INDEX IF EXISTS INDEX_MARK_GUID");
                    db.execSQL("DROP TABLE IF EXISTS TBL_MARK");
                    db.execSQL("ALTER TABLE TBL_RMSG ADD RMSG_EVALUATE_STATE int(4)");
                }

                case 14: {
                    db.execSQL("ALTER TABLE TBL_REQUIREMENT ADD REQUIREMENT_EVALUATE_STATUS integer;");
                }

                case 15: {
                    db.execSQL("ALTER TABLE TBL_POST ADD POST_WORK_NAME  varchar(20);");
                    // Fills the new column with '' so that existing post rows hold an empty string
                    // instead of null.
                    db.execSQL("UPDATE TBL_POST SET POST_WORK_NAME = '';");
                }

                case 16: {
                    // Step 16 adds the pending employee table and five company-info columns to
                    // TBL_PERSON_DETAIL. A single UPDATE then sets all five to '' for existing
                    // rows.
                    db.execSQL("CREATE TABLE TBL_PENDING_EMPLOYEE(REQUIREMENT_GUID varchar(32), PENDING_EMPLOYEE_GUID varchar(32), PENDING_EMPLOYEE_NAME varchar(20),PENDING_EMPLOYEE_PHOTO varchar(12),PENDING_EMPLOYEE_TYPE integer,PENDING_EMPLOYEE_PHONE varchar(13),PENDING_EMPLOYEE_SEX integer, PRIMARY KEY(REQUIREMENT_GUID, PENDING_EMPLOYEE_GUID));");
                    db.execSQL("create index INDEX_PENDING_REQUIREMENT_GUID on TBL_PENDING_EMPLOYEE(REQUIREMENT_GUID)");

                    db.execSQL("ALTER TABLE TBL_PERSON_DETAIL ADD  DETAIL_INTERMEDIARY_RESPONSIBLE_PERSON  varchar(20);");
                    db.execSQL("ALTER TABLE TBL_PERSON_DETAIL ADD  DETAIL_INTERMEDIARY_CREATE_TIME  varchar(20);");
                    db.execSQL("ALTER TABLE TBL_PERSON_DETAIL ADD  DETAIL_INTERMEDIARY_BUSINESS_TIME  varchar(20);");
                    db.execSQL("ALTER TABLE TBL_PERSON_DETAIL ADD  DETAIL_INTERMEDIARY_AREA  varchar(20);");
                    db.execSQL("ALTER TABLE TBL_PERSON_DETAIL ADD  DETAIL_INTERMEDIARY_INFO  varchar(20);");
                    db.execSQL("UPDATE TBL_PERSON_DETAIL SET DETAIL_INTERMEDIARY_RESPONSIBLE_PERSON = '', DETAIL_INTERMEDIARY_CREATE_TIME = '', DETAIL_INTERMEDIARY_BUSINESS_TIME = '', DETAIL_INTERMEDIARY_AREA = '', DETAIL_INTERMEDIARY_INFO = '' ;");

                }

                case 17: {
                    // Step 17 adds the service area, with '' for existing rows, and the salary
                    // column on TBL_POST, which stays null.
                    db.execSQL("ALTER TABLE TBL_PERSON_DETAIL ADD  DETAIL_SERVICE_AREA  varchar(32);");
                    db.execSQL("UPDATE TBL_PERSON_DETAIL SET  DETAIL_SERVICE_AREA = '';");
                    db.execSQL("ALTER TABLE TBL_POST ADD POST_SALARY int(8)");

                }

                case 18: {
                    db.execSQL("ALTER TABLE TBL_PERSON_DETAIL ADD DETAIL_PHONE varchar(30)");
                }

                case 19: {
                    db.execSQL("ALTER TABLE TBL_MSG  ADD  MSG_CON_RNAME varchar(50);");
                }

                case 20: {
                    // Step 20 empties TBL_WORK and reseeds it from the embedded list. It then
                    // empties the cached requirement, contact, message and post data and TBL_TIME.
                    // TBL_TIME is not reseeded here; when the chain falls through, step 25 deletes
                    // and reseeds it.
                    db.delete("TBL_WORK", null, null);
                    insertDefaultWorks(db);

                    db.delete("TBL_REQUIREMENT", null, null);
                    db.delete("TBL_REQUIREMENT_ASK", null, null);
                    db.delete("TBL_CONTACT", null, null);
                    db.delete("TBL_MSG", null, null);
                    db.delete("TBL_POST", null, null);
                    db.delete("TBL_RMSG", null, null);
                    db.delete("TBL_PENDING_EMPLOYEE", null, null);
                    db.delete("TBL_TIME", null, null);
                    db.delete("TBL_REQUIREMENT_EVALUATE", null, null);
                }

                case 21: {
                    // Steps 21 and 22 each add one name column to TBL_REQUIREMENT, left null for
                    // existing rows.
                    db.execSQL("ALTER TABLE TBL_REQUIREMENT  ADD  REQUIREMENT_ORDER_USER_NAME varchar(20);");

                }

                case 22: {
                    db.execSQL("ALTER TABLE TBL_REQUIREMENT  ADD  REQUIREMENT_SEND_USER_NAME varchar(20);");

                }

                case 23: {
                    // Step 23 empties TBL_WORK before adding its new columns, so on a fall-through
                    // from step 20 the rows seeded there are removed again. The UPDATE then
                    // touches no rows because the table is already empty.
                    db.delete("TBL_WORK", null, null);
                    db.execSQL("ALTER TABLE TBL_WORK ADD  WORK_EXISTS integer;");
                    db.execSQL("ALTER TABLE TBL_WORK ADD  WORK_UNIT varchar(32);");
                    db.execSQL("UPDATE TBL_WORK SET WORK_EXISTS = '0', WORK_UNIT = '' ;");

                    // The cascade clauses act only when SQLite foreign key enforcement is on for
                    // the connection. Without it, deleting a work row leaves its property rows in
                    // place.
                    db.execSQL("CREATE TABLE TBL_WORK_PROPERTY(PROPERTY_GUID varchar(32), PROPERTY_INFO varchar(32), PROPERTY_KEY varchar(32), PROPERTY_VALUE varchar(60), foreign key (PROPERTY_GUID) references  TBL_WORK(WORK_GUID) on delete cascade on update cascade);");
                }

                case 24: {
                    // Adds the intermediary name to contacts, left null for existing rows.
                    db.execSQL("ALTER TABLE TBL_CONTACT ADD  CONTACT_INTERMEDIARY_NAME varchar(30);");
                }

                case 25: {
                    // Step 25 clears almost every cached table. TBL_TIME is deleted before
                    // insertTimeRows because TIME_TABLE is the primary key, so reseeding a
                    // non-empty table would make those inserts return -1.
                    db.delete("TBL_WORK", null, null);
                    db.delete("TBL_WORK_PROPERTY", null, null);
                    db.delete("TBL_USER", null, null);
                    db.delete("TBL_PERSON_DETAIL", null, null);
                    db.delete("TBL_TIME", null, null);
                    insertTimeRows(db);
                    db.delete("TBL_CONTACT", null, null);

                    db.delete("TBL_REQUIREMENT", null, null);
                    db.delete("TBL_REQUIREMENT_ASK", null, null);
                    db.delete("TBL_REQUIREMENT_EVALUATE", null, null);
                    db.delete("TBL_MSG", null, null);
                    db.delete("TBL_RMSG", null, null);

                    db.delete("TBL_POST", null, null);
                    db.delete("TBL_PENDING_EMPLOYEE", null, null);
                }
                case 26: {
                    // Adds the order user type to requirements, null for existing rows.
                    db.execSQL("ALTER TABLE TBL_REQUIREMENT  ADD  REQUIREMENT_ORDER_USER_TYPE integer;");

                }
                case 27: {
                    // Step 27 adds two contact columns and an invitation code on TBL_USER. It then
                    // empties contacts, posts, users and person details, and reseeds TBL_TIME
                    // after clearing it.
                    db.execSQL("ALTER TABLE TBL_CONTACT ADD  CONTACT_COMPANY varchar(30);");
                    db.execSQL("ALTER TABLE TBL_CONTACT ADD  CONTACT_TABLE integer;");
                    db.delete("TBL_CONTACT", null, null);

                    db.delete("TBL_POST", null, null);
                    db.execSQL("ALTER TABLE TBL_USER ADD USER_INVITATION_CODE varchar(20);");
                    db.delete("TBL_USER", null, null);
                    db.delete("TBL_PERSON_DETAIL", null, null);

                    db.delete("TBL_TIME", null, null);
                    insertTimeRows(db);
                }

                case 28: {
                    // Step 28 adds the two intermediary image columns and then empties
                    // TBL_PERSON_DETAIL, so no row has them unset.
                    db.execSQL("ALTER TABLE TBL_PERSON_DETAIL ADD DETAIL_INTERMEDIARY_ELETRONIC_BIG varchar(255);");
                    db.execSQL("ALTER TABLE TBL_PERSON_DETAIL ADD DETAIL_INTERMEDIARY_ELETRONIC_SMALL varchar(255);");
                    db.delete("TBL_PERSON_DETAIL", null, null);
                }

                case 29: {
                    // Step 29 creates the search history table. Its AUTOINCREMENT key keeps ids
                    // from being reused after deletes.
                    db.execSQL("CREATE TABLE TBL_SEARCH_HISTORY (SEARCH_HISTORY_ID integer PRIMARY KEY AUTOINCREMENT, USER_GUID varchar(32) NOT NULL, SEARCH_CONTENT varchar(32) NOT NULL);");
                }

                case 30:
                case 31: {
                    // Fills MSG_PHOTO for existing rows.
                    db.execSQL("ALTER TABLE TBL_MSG ADD  MSG_PHOTO varchar(255);");
                    db.execSQL("UPDATE TBL_MSG SET  MSG_PHOTO = '' ;");
                }

                case 32: {
                    // Adds the check state, left null for existing rows.
                    db.execSQL("ALTER TABLE TBL_PERSON_DETAIL ADD  DETAIL_CHECKSTATE integer;");
                }

                case 33: {
                    // Step 33 adds the order user phone and creates TBL_CONTACT_MSG, then fills it
                    // from the messages already stored.
                    db.execSQL("ALTER TABLE TBL_REQUIREMENT  ADD  REQUIREMENT_ORDER_USER_PHONE varchar(20);");
                    db.execSQL("CREATE TABLE TBL_CONTACT_MSG(MSG_CONTACT_NAME varchar(50) PRIMARY KEY, MSG_CONTACT_RNAME varchar(50), MSG_CONTACT_GUID varchar(50), MSG_CONTACT_NUMBER varchar(50), MSG_CONTACT_ISREAD int(2), MSG_CONTACT_PHOTO varchar(255), MSG_CONTACT_TIME timestamp);");
                    db.execSQL("CREATE INDEX INDEX_MSG_CONTACT_NAME on TBL_CONTACT_MSG(MSG_CONTACT_NAME)");
                    // Selects only messages whose contact guid equals the sender guid, grouped by
                    // contact guid, so there is at most one row per contact. SQLite picks which
                    // message of each group supplies the name, time and photo.
                    Cursor cursor = db.rawQuery("select * from TBL_MSG where MSG_CON_GUID = MSG_SEND_GUID group by MSG_CON_GUID", null);
                    // moveToNext starts before the first row, so the loop visits every grouped
                    // row.
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            ContentValues values = new ContentValues();
                            values.put("MSG_CONTACT_GUID", cursor.getString(cursor.getColumnIndex("MSG_CON_GUID")));
                            values.put("MSG_CONTACT_NAME", cursor.getString(cursor.getColumnIndex("MSG_CON_NAME")));
                            values.put("MSG_CONTACT_RNAME", cursor.getString(cursor.getColumnIndex("MSG_CON_RNAME")));
                            values.put("MSG_CONTACT_TIME", cursor.getString(cursor.getColumnIndex("MSG_TIME")));
                            values.put("MSG_CONTACT_PHOTO", cursor.getString(cursor.getColumnIndex("MSG_PHOTO")));
                            // MSG_CONTACT_NAME is the primary key. If two guids share a name, the
                            // second insert returns -1 and only the first row is kept.
                            db.insert("TBL_CONTACT_MSG", null, values);

                        }
                    }
                    cursor.close();

                }

                case 34: {
                    // On a fall-through from step 33, the table already has MSG_CONTACT_ISREAD,
                    // and a plain ADD would fail with a duplicate column. The guard adds it only
                    // when it is missing. Every row is then marked '0'.
                    if (!hasColumn(db, "TBL_CONTACT_MSG", "MSG_CONTACT_ISREAD")) {
                        db.execSQL("ALTER TABLE TBL_CONTACT_MSG ADD  MSG_CONTACT_ISREAD int(2);");
                    }
                    db.execSQL("UPDATE TBL_CONTACT_MSG SET MSG_CONTACT_ISREAD = '0';");
                }
                case 35: {
                    // Step 35 adds the send time and copies MSG_TIME into it, so existing messages
                    // get their original time instead of null.
                    db.execSQL("ALTER TABLE TBL_MSG ADD  MSG_SEND_TIME timestamp;");
                    db.execSQL("UPDATE TBL_MSG SET  MSG_SEND_TIME = MSG_TIME;");
                }

                case 36: {
                    // Step 36 adds three pending employee columns, two requirement columns and the
                    // account balance on TBL_USER. Each ADD is followed by an UPDATE for existing
                    // rows; the balance becomes 0.
                    db.execSQL("ALTER TABLE TBL_PENDING_EMPLOYEE ADD  PENDING_EMPLOYEE_TYPE integer;");
                    db.execSQL("UPDATE TBL_PENDING_EMPLOYEE SET PENDING_EMPLOYEE_TYPE = '0';");
                    db.execSQL("ALTER TABLE TBL_PENDING_EMPLOYEE ADD  PENDING_EMPLOYEE_PHONE varchar(13);");
                    db.execSQL("UPDATE TBL_PENDING_EMPLOYEE SET PENDING_EMPLOYEE_PHONE = '';");
                    db.execSQL("ALTER TABLE TBL_PENDING_EMPLOYEE ADD  PENDING_EMPLOYEE_SEX integer;");
                    db.execSQL("UPDATE TBL_PENDING_EMPLOYEE SET PENDING_EMPLOYEE_SEX = '';");

                    db.execSQL("ALTER TABLE TBL_REQUIREMENT ADD  REQUIREMENT_EXPECT_SALARY varchar(20);");
                    db.execSQL("UPDATE TBL_REQUIREMENT SET REQUIREMENT_EXPECT_SALARY = '';");
                    db.execSQL("ALTER TABLE TBL_REQUIREMENT ADD  REQUIREMENT_PAY_STATUS integer;");
                    db.execSQL("UPDATE TBL_REQUIREMENT SET REQUIREMENT_PAY_STATUS = '';");

                    db.execSQL("ALTER TABLE TBL_USER ADD  USER_ACCOUNT_MONEY integer;");
                    db.execSQL("UPDATE TBL_USER SET USER_ACCOUNT_MONEY = '0';");
                }
                case 37: {
                    // Step 37 creates the traffic statistics table. On a fall-through, step 38
                    // drops and recreates it, so it ends empty either way.
                    db.execSQL("Create Table TABLE_TRAFFIC_STATS(TotalMobile integer, ToalWifi integer, AppMobile integer,  AppWifi integer,  tempMobile integer, tempWifi integer, tempApp integer,  Date date);");
                }

                case 38: {
                    // Step 38 drops both the old and new traffic tables if present and creates the
                    // current one, so it works whichever one exists.
                    db.execSQL("DROP TABLE IF EXISTS TABLE_TRAFFIC_STATS;");
                    db.execSQL("DROP TABLE IF EXISTS TBL_TRAFFIC;");
                    db.execSQL("Create Table TABLE_TRAFFIC_STATS(TotalMobile integer, ToalWifi integer, AppMobile integer,  AppWifi integer,  tempMobile integer, tempWifi integer, tempApp integer,  Date date);");
                }

                case 39: {
                    // Step 39 drops and recreates TBL_MSG and TBL_CONTACT_MSG, discarding stored
                    // messages and the contact rows built in step 33.
                    db.execSQL("DROP TABLE IF EXISTS TBL_MSG;");
                    db.execSQL("CREATE TABLE TBL_MSG (MSG_GUID varchar(32) PRIMARY KEY, MSG_SEND_GUID varchar(32), MSG_CON_TYPE int(4), MSG_CON_NAME varchar(50), MSG_CON_GUID varchar(50), MSG_SEND_NUMBER varchar(50), MSG_TYPE int, MSG_CONTENT varchar(255), MSG_TIME timestamp,MSG_SEND int(2), MSG_READ int(2), MSG_DEL int(2), MSG_CON_RNAME varchar(50),MSG_PHOTO varchar(255),MSG_SEND_TIME timestamp);");

                    db.execSQL("DROP TABLE IF EXISTS TBL_CONTACT_MSG;");
                    db.execSQL("CREATE TABLE TBL_CONTACT_MSG(MSG_CONTACT_NAME varchar(50) PRIMARY KEY, MSG_CONTACT_RNAME varchar(50), MSG_CONTACT_GUID varchar(50), MSG_CONTACT_NUMBER varchar(50), MSG_CONTACT_ISREAD int(2), MSG_CONTACT_PHOTO varchar(255), MSG_CONTACT_TIME timestamp);");
                }

                case 40: {
                    // After step 39 the recreated table already has these columns, while a file
                    // stored at version 40 may not. The hasColumn checks let one ALTER path serve
                    // both cases.
                    if (!hasColumn(db, "TBL_CONTACT_MSG", "MSG_CONTACT_ISREAD")) {
                        db.execSQL("ALTER TABLE TBL_CONTACT_MSG ADD  MSG_CONTACT_ISREAD int(2);");
                    }
                    if (!hasColumn(db, "TBL_CONTACT_MSG", "MSG_CONTACT_GUID")) {
                        db.execSQL("ALTER TABLE TBL_CONTACT_MSG ADD  MSG_CONTACT_GUID varchar(50);");
                    }
                    if (!hasColumn(db, "TBL_CONTACT_MSG", "MSG_CONTACT_NUMBER")) {
                        db.execSQL("ALTER TABLE TBL_CONTACT_MSG ADD  MSG_CONTACT_NUMBER varchar(50);");
                    }
                    db.execSQL("UPDATE TBL_CONTACT_MSG SET MSG_CONTACT_ISREAD = '0',MSG_CONTACT_GUID = '',MSG_CONTACT_NUMBER = '';");
                    // Runs after the UPDATE above, so TBL_CONTACT_MSG is left empty at the end of
                    // this step.
                    db.execSQL("DELETE FROM TBL_CONTACT_MSG");

                    // Same guard for TBL_MSG: the columns exist after step 39's recreate and are
                    // added only when missing. Existing rows get '' in both.
                    if (!hasColumn(db, "TBL_MSG", "MSG_CON_GUID")) {
                        db.execSQL("ALTER TABLE TBL_MSG ADD  MSG_CON_GUID varchar(50);");
                    }
                    if (!hasColumn(db, "TBL_MSG", "MSG_SEND_NUMBER")) {
                        db.execSQL("ALTER TABLE TBL_MSG ADD  MSG_SEND_NUMBER varchar(50);");
                    }
                    db.execSQL("UPDATE TBL_MSG SET MSG_CON_GUID = '',MSG_SEND_NUMBER = '';");

                    // Clears contacts, adds the other-party number to requirements with '' for
                    // existing rows, then empties and reseeds TBL_TIME in that order.
                    db.execSQL("DELETE FROM TBL_CONTACT");
                    db.execSQL("ALTER TABLE TBL_REQUIREMENT ADD  REQUIREMENT_THE_OTHER_JIAWU_NUMBER varchar(20);");
                    db.execSQL("UPDATE TBL_REQUIREMENT SET REQUIREMENT_THE_OTHER_JIAWU_NUMBER = '';");

                    db.delete("TBL_TIME", null, null);
                    insertTimeRows(db);
                }

                case 41: {
                    // Step 41 adds five coupon columns. Existing rows get 0 for the coupon flag
                    // and '' for the coupon id; type and both reduce amounts stay null.
                    db.execSQL("ALTER TABLE TBL_REQUIREMENT ADD  REQUIREMENT_HAS_COUPON integer;");
                    db.execSQL("ALTER TABLE TBL_REQUIREMENT ADD  REQUIREMENT_COUPON_ID varchar(20);");
                    db.execSQL("ALTER TABLE TBL_REQUIREMENT ADD  REQUIREMENT_COUPON_TYPE integer;");
                    db.execSQL("ALTER TABLE TBL_REQUIREMENT ADD  REQUIREMENT_COUPON_FULL_REDUCE integer;");
                    db.execSQL("ALTER TABLE TBL_REQUIREMENT ADD  REQUIREMENT_COUPON_REDUCE integer;");

                    db.execSQL("UPDATE TBL_REQUIREMENT SET REQUIREMENT_HAS_COUPON = 0;");
                    db.execSQL("UPDATE TBL_REQUIREMENT SET REQUIREMENT_COUPON_ID = '';");
                }

                case 42: {
                    // Adds the shop logo columns, left null for existing rows.
                    db.execSQL("ALTER TABLE TBL_PERSON_DETAIL ADD DETAIL_SHOP_LOGO_BIG varchar(255);");
                    db.execSQL("ALTER TABLE TBL_PERSON_DETAIL ADD DETAIL_SHOP_LOGO_SMALL varchar(255);");
                }

                case 43: {
                    // Adds the old employee column with '' for existing rows.
                    db.execSQL("ALTER TABLE TBL_REQUIREMENT ADD  REQUIREMENT_OLD_EMP varchar(20);");
                    db.execSQL("UPDATE TBL_REQUIREMENT SET REQUIREMENT_OLD_EMP = '';");
                }

                case 44: {
                    // Step 44 creates the phone statistics table. The AUTOINCREMENT _id keeps row
                    // ids increasing.
                    db.execSQL("CREATE TABLE TBL_PHONE_STATS (_id integer primary key  AUTOINCREMENT, COMPANY_POHNE varchar(20), USER_GURID varchar(50), INTERMEDIARY_GUID varchar(50),  NOWTIME varchar(25), DEVICE_TYPE varchar(10));");
                }

                case 45: {
                    // Step 45 creates TBL_ADDRESS with a GUID column. On a fall-through, step 50's
                    // hasColumn check then finds GUID and leaves the rows alone.
                    db.execSQL("CREATE TABLE TBL_ADDRESS(GUID varchar(32) PRIMARY KEY, PROVINCE text, CITY text, AREA text, DETAIL text, PHONE text, NAME text, TOTAL text, UPDATE_TIME timestamp);");
                }

                case 46: {
                    // Step 46 adds the work type, and existing work rows get -1.
                    db.execSQL("ALTER TABLE TBL_WORK ADD WORK_TYPE integer;");
                    db.execSQL("UPDATE TBL_WORK SET WORK_TYPE = '-1';");
                }
                case 47: {
                    // Step 47 creates the schedule table.
                    db.execSQL("CREATE TABLE TBL_SCHEDULE(SCHEDULE_GUID varchar(32) PRIMARY KEY, SCHEDULE_CONTENT varchar(300), SCHEDULE_PICTURE text, SCHEDULE_VOICE varchar(255),SCHEDULE_SHARE_TAG integer,SCHEDULE_IS_SHARE integer,SCHEDULE_STATUS integer,SCHEDULE_REMIND_TYPR integer,SCHEDULE_BUILD_TIME timestamp,SCHEDULE_UPDATE_TIME timestamp,SCHEDULE_FINISH_TIME timestamp);");
                }

                case 48:
                case 49: {
                    // Writes a preference rather than changing the schema. The write is not part
                    // of any database transaction, so it stays even if a later step fails.
                    prefs.putString("Welcome", "0");
                }

                // Last step: the helper's version is 51, so oldVersion is at most 50 and no later
                // case is reached.
                case 50: {
                    // When GUID is missing, TBL_ADDRESS is emptied before the ALTER, so no address
                    // row keeps a null GUID.
                    if (!hasColumn(db, "TBL_ADDRESS", "GUID")) {
                        db.execSQL("DELETE FROM TBL_ADDRESS");
                        db.execSQL("ALTER TABLE TBL_ADDRESS ADD GUID varchar(32);");
                    }
                }

            }
        } catch (Exception e) {
            // Any exception from a step without its own transaction ends the switch here. It is
            // printed, reported through CrashReporter with the static context, and not rethrown,
            // so onUpgrade returns normally with the later steps not applied.
            e.printStackTrace();
            CrashReporter crash = new CrashReporter(appContext);
            crash.report(e);
        }
    }
}
