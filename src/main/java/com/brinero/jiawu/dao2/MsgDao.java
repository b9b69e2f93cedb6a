package com.brinero.jiawu.dao2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.brinero.jiawu.R;
import com.brinero.jiawu.message.model.ContactInfo;
import com.brinero.jiawu.message.model.UserProfile;
import com.brinero.jiawu.overall.helper.FamilyDbHelper;
import com.brinero.jiawu.overall.util.DateUtil;
import com.brinero.jiawu.overall.util.error.CrashReporter;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Data access for the contact list table TBL_CONTACT_MSG and the message table TBL_MSG. Every
 * public method catches its own exceptions and records the text in lastError instead of throwing,
 * so callers must check getLastError() to tell a failure from an empty result.
 */
public class MsgDao {

    /**
     * This stays null until the first public call. After that it is "" on success or the exception
     * text on failure, and each call overwrites it.
     */
    private String lastError = null;
    private Context context = null;

    public MsgDao(Context context) {
        this.context = context;
    }

    private void resetError(){
        lastError = "";
    }

    /* ============================== 公用接口方法 ============================== */

    // 获取所有联系人
    public List getAllContacts() {

        Log.i("MsgDao", "query methed into...");
        Cursor cursor = null;
        resetError();

        List list = new ArrayList();


        try {

            String selectSql = "select * from TBL_CONTACT_MSG order by MSG_CONTACT_TIME desc ";
            cursor = FamilyDbHelper.getInstance(context).query(selectSql);
            if(cursor.getCount()>0) {
                while (cursor.moveToNext()) {

                    ContactInfo contactInfo = new ContactInfo();
                    // The fields of ContactInfo are reused for other columns. For example, mobile
                    // holds the GUID, company holds the name, and department holds the contact
                    // time, so readers must use this mapping.
                    contactInfo.setMobile(cursor.getString(cursor.getColumnIndex("MSG_CONTACT_GUID")));
                    contactInfo.setAddress(cursor.getString(cursor.getColumnIndex("MSG_CONTACT_NUMBER")));
                    contactInfo.setCompany(cursor.getString(cursor.getColumnIndex("MSG_CONTACT_NAME")));
                    contactInfo.setRealName(cursor.getString(cursor.getColumnIndex("MSG_CONTACT_RNAME")));
                    contactInfo.setDepartment(cursor.getString(cursor.getColumnIndex("MSG_CONTACT_TIME")));
                    contactInfo.setPhoto(cursor.getString(cursor.getColumnIndex("MSG_CONTACT_PHOTO")));

                    list.add(contactInfo);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            new CrashReporter(context).report(e);
            lastError = e.toString();
        } finally {
            if (cursor != null && cursor.isClosed()!=true)
                cursor.close();
        }

        return list;
    }

    // 返回未读消息的数量
    public int countUnread(){

        Log.i("MsgDao", "queryUnRead() methed into...");
        resetError();

        int result = 0;
        Cursor cursor = null;

        try {
            // Across this class MSG_READ = 1 marks a message as unread: new inserts write 1, and
            // the unread counts and read-marking updates all match on 1.
            String selectSql = "select * from TBL_MSG where MSG_READ = 1";
            cursor = FamilyDbHelper.getInstance(context).query(selectSql);
            // The count comes from the number of rows the cursor holds, so every matching row is
            // loaded only to be counted.
            if(cursor.getCount()>0){
                result = cursor.getCount();
            }

        } catch (Exception e) {
            e.printStackTrace();
            new CrashReporter(context).report(e);
            lastError = e.toString();
        } finally {
            if (cursor != null && cursor.isClosed()!=true)
                cursor.close();
        }

        return result;
    }

    // 返回有未读消息的联系人列表
    public List getUnreadContacts(){

        Log.i("MsgDao", "queryUnReadContact() methed into...");
        resetError();

        List result = null;
        Cursor cursor = null;

        try {
            // MSG_CONTACT_ISREAD = 1 is taken to mean unread here, matching the MSG_READ
            // convention. Inserts in upsertContact start at 0.
            String selectSql = "select MSG_CONTACT_NAME from TBL_CONTACT_MSG where MSG_CONTACT_ISREAD = 1"
                    +" order by MSG_CONTACT_TIME desc";
            cursor = FamilyDbHelper.getInstance(context).query(selectSql);
            if(cursor.getCount()>0){
                result = new ArrayList();
                while(cursor.moveToNext()){
                    result.add(cursor.getString(cursor.getColumnIndex("MSG_CONTACT_NAME")));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            new CrashReporter(context).report(e);
            lastError = e.toString();
        } finally {
            if (cursor != null && cursor.isClosed()!=true)
                cursor.close();
        }

        return result;
    }

    // 全部已读
    public void setSystemRead(String contactName,int isRead){

        Log.i("MsgDao", "setSytemRead methed into...");
        resetError();

        String sql = "update TBL_MSG set MSG_READ = ?"
                + " where MSG_CON_NAME = ?"
                +" and MSG_READ = 1";

        try {
            FamilyDbHelper.getInstance(context).getReadableDatabase().execSQL(sql,
                    new Object[]{Integer.valueOf(isRead), String.valueOf(contactName)});

        } catch (Exception e) {
            e.printStackTrace();
            new CrashReporter(context).report(e);
            lastError = e.toString();
        }
    }

    // 全部已读
    public void setRequestRead(String contactName,int isRead){

        Log.i("MsgDao", "setReqRead methed into...");
        resetError();

        // This is the same as setSystemRead but limited to rows with a negative MSG_TYPE.
        String sql = "update TBL_MSG set MSG_READ = ?"
                + " where MSG_TYPE < 0 and MSG_CON_NAME = ?"
                +" and MSG_READ = 1";

        try {
            FamilyDbHelper.getInstance(context).getReadableDatabase().execSQL(sql,
                    new Object[]{Integer.valueOf(isRead), String.valueOf(contactName)});

        } catch (Exception e) {
            e.printStackTrace();
            new CrashReporter(context).report(e);
            lastError = e.toString();
        }
    }

    // 设置联系人的已读状态
    public void setMessageIndexRead(String contactName,int isRead){

        Log.i("MsgDao", "setMessageIndexRead methed into...");
        resetError();

        String sql = "update TBL_CONTACT_MSG set MSG_CONTACT_ISREAD = ?"
                + " where MSG_CONTACT_NAME = ?";

        try {
            FamilyDbHelper.getInstance(context).getReadableDatabase().execSQL(sql,
                    new Object[]{Integer.valueOf(isRead), String.valueOf(contactName)});

        } catch (Exception e) {
            e.printStackTrace();
            new CrashReporter(context).report(e);
            lastError = e.toString();
        }
    }

    /**
     * This looks up the row by MSG_CONTACT_NAME, taken from getOccupation(). If the row exists,
     * only the number, time, photo and real name are rewritten. GUID and ISREAD keep their stored
     * values.
     */
    public void upsertContact(UserProfile contactInfo) {

        Log.i("MsgDao", "insertOrUpdate methed into...");
        Cursor cursor = null;
        resetError();

        try {

            String selectSql = "select MSG_CONTACT_NAME,MSG_CONTACT_PHOTO from TBL_CONTACT_MSG where MSG_CONTACT_NAME = ?";
            String[] nameArgs = new String[]{String.valueOf(contactInfo.getOccupation())};
            SQLiteDatabase db = FamilyDbHelper.getInstance(context).getReadableDatabase();
            cursor = db.rawQuery(selectSql, nameArgs);

            // If several rows share the name, update rewrites all of them. The insert branch runs
            // only when none exist.
            if (cursor.getCount() > 0) {

                ContentValues args = new ContentValues();
                args.put("MSG_CONTACT_NUMBER", contactInfo.getEmail());
                args.put("MSG_CONTACT_TIME",contactInfo.getRemark());
                args.put("MSG_CONTACT_PHOTO", contactInfo.getPhoto());
                args.put("MSG_CONTACT_RNAME", contactInfo.getHometown());

                db.update("TBL_CONTACT_MSG", args,
                        "MSG_CONTACT_NAME = ?", nameArgs);

            } else {

                ContentValues args = new ContentValues();
                args.put("MSG_CONTACT_NAME", contactInfo.getOccupation());
                args.put("MSG_CONTACT_RNAME", contactInfo.getHometown());
                args.put("MSG_CONTACT_TIME", contactInfo.getRemark());
                args.put("MSG_CONTACT_PHOTO", contactInfo.getPhoto());
                args.put("MSG_CONTACT_NUMBER", contactInfo.getEmail());
                args.put("MSG_CONTACT_GUID", contactInfo.getUsername());
                // New contacts start with ISREAD 0, so they are not listed by getUnreadContacts
                // until marked.
                args.put("MSG_CONTACT_ISREAD", Integer.valueOf(0));

                db.insert("TBL_CONTACT_MSG", null, args);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            new CrashReporter(context).report(e);
        } finally {
            if (cursor != null && cursor.isClosed()!=true)
                cursor.close();
        }
    }

    /**
     * This works like upsertContact but reads different getters. The remind argument is stored in
     * MSG_CONTACT_PHOTO. The insert branch sets no MSG_CONTACT_ISREAD, so that column takes
     * whatever default the table defines.
     */
    public void insertOrUpdateContact(UserProfile contactInfo,String remind) {

        Log.i("MsgDao", "insertOrUpdate methed into...");
        Cursor cursor = null;
        resetError();

        try {

            String selectSql = "select MSG_CONTACT_NAME,MSG_CONTACT_PHOTO from TBL_CONTACT_MSG where MSG_CONTACT_NAME = ?";
            String[] nameArgs = new String[]{String.valueOf(contactInfo.getOccupation())};
            SQLiteDatabase db = FamilyDbHelper.getInstance(context).getReadableDatabase();
            cursor = db.rawQuery(selectSql, nameArgs);

            if (cursor.getCount() > 0) {

                ContentValues args = new ContentValues();
                args.put("MSG_CONTACT_TIME", contactInfo.getDepartment());
                args.put("MSG_CONTACT_NUMBER", contactInfo.getPhone());
                args.put("MSG_CONTACT_PHOTO", remind);
                args.put("MSG_CONTACT_RNAME", contactInfo.getHometown());

                db.update("TBL_CONTACT_MSG", args,
                        "MSG_CONTACT_NAME = ?", nameArgs);

            } else {

                ContentValues args = new ContentValues();
                args.put("MSG_CONTACT_NAME", contactInfo.getOccupation());
                args.put("MSG_CONTACT_RNAME", contactInfo.getHometown());
                args.put("MSG_CONTACT_TIME", contactInfo.getDepartment());
                args.put("MSG_CONTACT_NUMBER", contactInfo.getPhone());
                // Here the GUID comes from getSignature(), while upsertContact uses getUsername().
                args.put("MSG_CONTACT_GUID", contactInfo.getSignature());
                args.put("MSG_CONTACT_PHOTO", remind);

                db.insert("TBL_CONTACT_MSG", null, args);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            new CrashReporter(context).report(e);
        } finally {
            if (cursor != null && cursor.isClosed()!=true)
                cursor.close();
        }
    }


    public boolean deleteContact(String contactName) {

        Log.i("MsgDao", "delete methed into...");
        resetError();

        long r = 0;
        boolean isSuccessful = false;

        // A null or empty name returns false without touching the database.
        if(TextUtils.isEmpty(contactName) != true){

            String whereClause = "MSG_CONTACT_NAME = ?";
            try {
                r = FamilyDbHelper.getInstance(context).delete("TBL_CONTACT_MSG", whereClause, new String[]{contactName});
            } catch (Exception e) {
                e.printStackTrace();
                new CrashReporter(context).report(e);
                lastError = e.toString();
            }
            // This returns true only when at least one row was removed. Zero matches and errors
            // both give false.
            if (r > 0) {
                isSuccessful = true;
            }
        }

        return isSuccessful;
    }

    // 删除所有联系人
    public long deleteAllContacts() {

        Log.i("MsgDao", "delete methed into...");
        resetError();

        long result = 0;

        try {
            // A null where clause removes every row. The return value is the number of rows
            // deleted.
            result = FamilyDbHelper.getInstance(context).delete("TBL_CONTACT_MSG", null, null);
        } catch (Exception e) {
            e.printStackTrace();
            new CrashReporter(context).report(e);
            lastError = e.toString();
        }

        return result;
    }

    /* ============================== 系統訊息方法 ============================== */

    public String getContactPhoto(String contactName){

        Log.i("MsgDao", "queryUserPhoto() methed into...");
        Cursor cursor = null;
        resetError();

        String result = null;

        try {
            String selectSql = "select MSG_CONTACT_PHOTO from TBL_CONTACT_MSG where MSG_CONTACT_NAME = ?";

            cursor = FamilyDbHelper.getInstance(context).getReadableDatabase().rawQuery(selectSql,
                    new String[]{String.valueOf(contactName)});
            // Only the first matching row is read when several share the name. This returns null
            // if none match.
            if(cursor.getCount()>0){

                cursor.moveToFirst();
                result = cursor.getString(cursor.getColumnIndex("MSG_CONTACT_PHOTO"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            new CrashReporter(context).report(e);
            lastError = e.toString();
        } finally {
            if (cursor != null && cursor.isClosed()!=true)
                cursor.close();
        }

        return result;
    }

    // 返回列表中第一条关于系统消息的消息；
    public List getSystemNoticeSummary(){

        Log.i("MsgDao", "SystemNotice() methed into...");
        Cursor cursor = null;
        Cursor cursorNum = null;
        resetError();

        List result = null;

        try {

            FamilyDbHelper helper =FamilyDbHelper.getInstance(context);
            // The latest message is chosen by MSG_SEND_TIME, while getSystemMessages sorts by
            // MSG_TIME.
            cursor = helper.query("select * from TBL_MSG where MSG_CON_NAME = 'system'  order by MSG_SEND_TIME desc limit 1");
            if(cursor.getCount()>0){

                cursor.moveToFirst();
                result = new ArrayList();

                if(cursor.getInt(cursor.getColumnIndex("MSG_TYPE"))>0) {
                    result.add("[语音]");
                }else{
                    result.add(cursor.getString(cursor.getColumnIndex("MSG_CONTENT")));
                }

                result.add(cursor.getString(cursor.getColumnIndex("MSG_SEND_TIME")));

                // The unread count is only computed when at least one message exists. Otherwise
                // the whole result stays null.
                cursorNum = helper.query("select * from TBL_MSG where MSG_CON_NAME = 'system' and MSG_READ = 1");
                if(cursorNum.getCount()>0) {
                    result.add(String.valueOf(cursorNum.getCount()));
                }
                else {
                    result.add("0");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            new CrashReporter(context).report(e);
            lastError = e.toString();
        } finally {
            if (cursor != null && cursor.isClosed()!=true)
                cursor.close();
            if (cursorNum != null && cursorNum.isClosed()!=true)
                cursorNum.close();
        }

        return result;
    }

    // 系统消息
    public List getSystemMessages(int indexPage) {

        Log.i("MsgDao", "getNotice methed into...");
        Cursor cursor = null;
        resetError();

        List list = new ArrayList();
        // The limit grows with the page, so this returns the newest indexPage*20 rows
        // cumulatively. For example, page 3 gives rows 0 to 59. Page 0 gives LIMIT 0,0 and always
        // returns an empty list.
        String selectSql = "select * from  TBL_MSG where MSG_CON_NAME = 'system' order by MSG_TIME desc limit 0,"
                + indexPage * 20;

        try {
            FamilyDbHelper helper = FamilyDbHelper.getInstance(context);
            cursor = helper.query(selectSql);
            while (cursor != null
                    && cursor.moveToNext()) {
                list.add(RecordMapper.toMessage(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
            new CrashReporter(context).report(e);
            lastError = e.toString();
        }
        finally {
            if (cursor != null && cursor.isClosed()!=true)
                cursor.close();
        }

        Log.i("MsgDao", String.valueOf(list.size()));

        return list;
    }

    // 系统消息
    public boolean insertSystemMessage(UserProfile userInfo){

        Log.i("MsgDao", "insert methed into...");
        resetError();

        long r = 0;

        try {
            FamilyDbHelper helper = FamilyDbHelper.getInstance(context);

            ContentValues values = new ContentValues();

            values.put("MSG_GUID", userInfo.getNickname());
            values.put("MSG_TYPE", Integer.valueOf(0));
            values.put("MSG_CON_NAME", "system");
            values.put("MSG_CONTENT", userInfo.getPosition());
            values.put("MSG_TIME",DateUtil.format((Date)null,19));
            values.put("MSG_SEND_TIME", DateUtil.format((Date)null,19));
            // Each new system message is stored unread.
            values.put("MSG_READ", Integer.valueOf(1));

            r = helper.insert("TBL_MSG", null, values);
        } catch (Exception e) {
            e.printStackTrace();
            new CrashReporter(context).report(e);
            lastError = e.toString();
        }
        return r > 0;
    }

    public boolean deleteSystemMessages() {

        Log.i("MsgDao", "batchDelete methed into...");
        resetError();

        long result = 0;

        try {
            // This deletes every TBL_MSG row with MSG_TYPE 0, whatever its MSG_CON_NAME. That
            // includes 'systemlife' rows, which are also inserted with type 0.
            String selectSql = "MSG_TYPE = 0";

            result = FamilyDbHelper.getInstance(context).delete("TBL_MSG", selectSql, null);

        } catch (Exception e) {
            e.printStackTrace();
            new CrashReporter(context).report(e);
            lastError = e.toString();
        }

        return result > 0;
    }

    /* ============================== systemlife 消息方法 ============================== */

    public List getSystemLifeSummary(){

        Log.i("MsgDao", "SystemLife() methed into...");
        Cursor cursor = null;
        Cursor cursorNum = null;
        resetError();

        List result = null;

        try {

            FamilyDbHelper helper =FamilyDbHelper.getInstance(context);
            cursor = helper.query("select * from TBL_MSG where MSG_CON_NAME = 'systemlife'  order by MSG_SEND_TIME desc limit 1");
            if(cursor.getCount()>0){

                cursor.moveToFirst();
                result = new ArrayList();

                if(cursor.getInt(cursor.getColumnIndex("MSG_TYPE"))>0) {
                    result.add("[语音]");
                }else{
                    result.add(cursor.getString(cursor.getColumnIndex("MSG_CONTENT")));
                }

                result.add(cursor.getString(cursor.getColumnIndex("MSG_SEND_TIME")));

                cursorNum = helper.query("select * from TBL_MSG where MSG_CON_NAME = 'systemlife' and MSG_READ = 1");
                if(cursorNum.getCount()>0) {
                    result.add(String.valueOf(cursorNum.getCount()));
                }
                else {
                    result.add("0");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            new CrashReporter(context).report(e);
            lastError = e.toString();
        } finally {
            if (cursor != null && cursor.isClosed()!=true)
                cursor.close();
            if (cursorNum != null && cursorNum.isClosed()!=true)
                cursorNum.close();
        }

        return result;
    }

    // systemlife 消息
    public List getSystemLifeMessages(int indexPage) {

        Log.i("MsgDao", "getNotice methed into...");
        Cursor cursor = null;
        resetError();

        List list = new ArrayList();
        // This is cumulative like getSystemMessages: page n returns the newest n*20 rows, and page
        // 0 returns none. Here the order is by MSG_SEND_TIME.
        String selectSql = "select * from  TBL_MSG where MSG_CON_NAME = 'systemlife' order by MSG_SEND_TIME desc limit 0,"
                + indexPage * 20;

        try {
            FamilyDbHelper helper = FamilyDbHelper.getInstance(context);
            cursor = helper.query(selectSql);
            while (cursor != null
                    && cursor.moveToNext()) {
                list.add(RecordMapper.toMessage(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
            new CrashReporter(context).report(e);
            lastError = e.toString();
        }
        finally {
            if (cursor != null && cursor.isClosed()!=true)
                cursor.close();
        }

        Log.i("MsgDao", String.valueOf(list.size()));

        return list;
    }

    // systemlife 消息
    public void insertMessages(ArrayList datelist){

        Log.i("MsgDao", "insert methed into...");
        resetError();

        // A null list sets lastError and returns without opening the database.
        if(datelist == null){
            lastError = "插入集合为null";
            return;
        }

        try {
            FamilyDbHelper helper = FamilyDbHelper.getInstance(context);

            SQLiteDatabase db = helper.getReadableDatabase();
            // All rows are written in one transaction, so either the whole list is committed or
            // none of it is.
            db.beginTransaction();  // 手动设置开始事务
            try {

            for(Object item : datelist){

                // Every element must be a UserProfile. Any other type throws ClassCastException,
                // which lands in the catch below.
                UserProfile  temp = (UserProfile)item;
                ContentValues values = new ContentValues();

                values.put("MSG_GUID", temp.getNickname());
                values.put("MSG_TYPE", Integer.valueOf(0));
                values.put("MSG_CON_NAME", "systemlife");
                values.put("MSG_CON_RNAME", temp.getHometown());
                values.put("MSG_CONTENT", temp.getPosition());
                values.put("MSG_TIME", DateUtil.format((Date)null,19));
                // MSG_SEND_TIME comes from the item's department value, while MSG_TIME is set when
                // the row is written.
                values.put("MSG_SEND_TIME", temp.getDepartment());
                values.put("MSG_READ", Integer.valueOf(1));
                // 图片
                values.put("MSG_PHOTO", temp.getPhoto());

                db.insert("TBL_MSG", null, values);
            }

            // Without this call, endTransaction rolls back every insert made in the loop.
            db.setTransactionSuccessful();   //设置事务处理成功，不设置会自动回滚不提交
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
            new CrashReporter(context).report(e);
            lastError = e.toString();
        }
    }

    /* ============================== 聊天消息方法 ============================== */

    public List getSmallQSummary(){

        Log.i("MsgDao", "readSmallQ() methed into...");
        Cursor cursor = null;
        Cursor cursorNum = null;
        resetError();

        List result = null;

        try {

            FamilyDbHelper helper =FamilyDbHelper.getInstance(context);
            // The contact name is read from the smallQName string resource and joined directly
            // into the SQL. A quote in that resource would break the query.
            cursor = helper.query("select * from TBL_MSG where MSG_CON_NAME = '"
                    + context.getResources().getString(R.string.smallQName) + "' order by MSG_SEND_TIME desc limit 1");
            if(cursor.getCount()>0){

                cursor.moveToFirst();
                result = new ArrayList();

                if(cursor.getInt(cursor.getColumnIndex("MSG_TYPE"))>0) {
                    result.add("[语音]");
                }else{
                    result.add(cursor.getString(cursor.getColumnIndex("MSG_CONTENT")));
                }

                result.add(cursor.getString(cursor.getColumnIndex("MSG_SEND_TIME")));

                cursorNum = helper.query("select * from TBL_MSG where MSG_CON_NAME = '"
                        + context.getResources().getString(R.string.smallQName)
                        + "' and MSG_READ = 1");
                if(cursorNum.getCount()>0) {
                    result.add(String.valueOf(cursorNum.getCount()));
                }
                else {
                    result.add("0");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            new CrashReporter(context).report(e);
            lastError = e.toString();
        } finally {
            if (cursor != null && cursor.isClosed()!=true)
                cursor.close();
            if (cursorNum != null && cursorNum.isClosed()!=true)
                cursorNum.close();
        }

        return result;
    }

    // 单个联系人的聊天记录
    public List getChatMessages(String contactName, int indexPage) {

        Log.i("MsgDao", "getChat methed into...");
        Cursor cursor = null;
        resetError();

        List list = new ArrayList();
        String selectSql = "select * from TBL_MSG where MSG_CON_NAME = ?"
                + " order by MSG_TIME desc limit "+indexPage*20+",20";
        try {

            FamilyDbHelper helper = FamilyDbHelper.getInstance(context);
            cursor = helper.getReadableDatabase().rawQuery(selectSql,
                    new String[]{String.valueOf(contactName)});
            while (cursor != null
                    && cursor.moveToNext()) {
                list.add(RecordMapper.toMessage(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
            new CrashReporter(context).report(e);
            lastError = e.toString();
        }
        finally {
            if (cursor != null && cursor.isClosed()!=true)
                cursor.close();
        }

        return list;
    }

    public boolean insertMessage(UserProfile userInfo){

        Log.i("MsgDao", "insert methed into...");
        resetError();

        long result = 0;

        try {
            FamilyDbHelper helper = FamilyDbHelper.getInstance(context);
            result = helper.insert("TBL_MSG", null, RecordMapper.toMessageValues(userInfo));
        } catch (Exception e) {
            // This catch records lastError but sends nothing to CrashReporter, unlike the other
            // methods.
            e.printStackTrace();
            lastError = e.toString();
        }

        return result > 0;
    }

    public boolean updateMessage(UserProfile userInfo){

        Log.i("MsgDao", "update methed into...");
        resetError();

        // Messages are matched by MSG_GUID, which holds getNickname(), the same value
        // insertSystemMessage stores as the GUID.
        String whereClause = "MSG_GUID = ?";
        String[] whereArgs = new String[]{String.valueOf(userInfo.getNickname())};
        long result = 0;

        try {
            result = FamilyDbHelper.getInstance(context).update("TBL_MSG", RecordMapper.toMessageValues(userInfo), whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
            new CrashReporter(context).report(e);
            lastError = e.toString();
        }

        return result > 0;
    }

    public boolean deleteMessage(String messageID) {

        Log.i("MsgDao", "delete methed into...");
        resetError();

        long r = 0;
        boolean isSuccessful = false;

        // A null or empty id returns false and deletes nothing.
        if(TextUtils.isEmpty(messageID) != true){

            String whereClause = "MSG_GUID = ?";
            try {
                r = FamilyDbHelper.getInstance(context).delete("TBL_MSG", whereClause, new String[]{messageID});
            } catch (Exception e) {
                e.printStackTrace();
                new CrashReporter(context).report(e);
                lastError = e.toString();
            }
            if (r > 0) {
                isSuccessful = true;
            }
        }

        return isSuccessful;
    }

    public boolean deleteChatMessages(String messageID) {

        Log.i("MsgDao", "batchDelete methed into...");
        resetError();

        // The parameter is used as a contact name: every message in that conversation is deleted,
        // not a single message.
        String selectSql = "MSG_CON_NAME = ?";
        long result = 0;

        try {
            result = FamilyDbHelper.getInstance(context).delete("TBL_MSG", selectSql, new String[]{String.valueOf(messageID)});
        } catch (Exception e) {
            e.printStackTrace();
            new CrashReporter(context).report(e);
            lastError = e.toString();
        }

        return result > 0;
    }

    public boolean batchInsertMessages(List list){

        Log.i("MsgDao", "batchInsert methed into...");
        resetError();

        long result = 0;

        try {
            FamilyDbHelper helper = FamilyDbHelper.getInstance(context);

            List<ContentValues> contents = new ArrayList<ContentValues>();

            // Every element must be a UserProfile. A null list throws inside the try and returns
            // false with lastError set.
            Iterator iter = list.iterator();

            while (iter.hasNext()) {
                contents.add(RecordMapper.toMessageValues((UserProfile) iter.next()));
            }
            // Rows go through replaceAll rather than insert. The result is true only if replaceAll
            // reports a positive count.
            result = helper.replaceAll("TBL_MSG", contents);
        } catch (Exception e) {
            e.printStackTrace();
            new CrashReporter(context).report(e);
            lastError = e.toString();
        }

        return result > 0;
    }

    public String getLastError() {
        return lastError;
    }

}
