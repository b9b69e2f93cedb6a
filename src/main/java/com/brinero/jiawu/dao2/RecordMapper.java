/*
 * Converts between model objects and database rows in both directions. toMessageValues,
 * toReplyValues and toTimeValues build ContentValues keyed by column name for inserts and updates,
 * while toMessage, toReply and toTime build objects from the cursor's current row. The model
 * property names do not match the columns they fill, so each method's pairing is the only record
 * of which property lands in which column. Each Values method fills an empty time field on the
 * passed object itself before copying it.
 */
package com.brinero.jiawu.dao2;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.brinero.jiawu.message.model.Credential;
import com.brinero.jiawu.message.model.ServiceInfo;
import com.brinero.jiawu.message.model.UserProfile;
import com.brinero.jiawu.overall.util.DateUtil;

import java.util.Date;

/**
 * 
 * @ClassName: RecordMapper 
 * @Description: 该类为数据库映射类，
 *               1.在数据库查询之后，将查询得到的Cursor结果集转换成java实体类
 *               2.将java实体类对应成ContentValues键值对集合，方便数据库操作
 */
public class RecordMapper {

	/**
	 * 
	 * @Description:将UserProfile对象转换成ContentValues对象
	 */
    public static ContentValues toMessageValues(UserProfile msg) {
        ContentValues values = new ContentValues();
        values.put("MSG_GUID", msg.getNickname());
        values.put("MSG_SEND_GUID", msg.getUsername());
        values.put("MSG_SEND_NUMBER", msg.getEmail());
        values.put("MSG_CON_GUID", msg.getSignature());
        values.put("MSG_CON_TYPE", msg.getPoints());
        values.put("MSG_CON_NAME", msg.getOccupation());
        values.put("MSG_TYPE", msg.getAge());
        values.put("MSG_CONTENT", msg.getPosition());
        
        // An empty department is replaced on the object itself by DateUtil.formatDate called with
        // a null date and 19, so the caller sees the filled value afterwards.
        if(TextUtils.isEmpty(msg.getDepartment()))
        	msg.setDepartment(DateUtil.formatDate((Date)null, 19));
        
        values.put("MSG_TIME", msg.getDepartment());
        values.put("MSG_SEND_TIME", msg.getRemark());
        values.put("MSG_PHOTO", msg.getPhoto());
        values.put("MSG_SEND", msg.getLevel());
        values.put("MSG_READ", msg.getScore());
        values.put("MSG_DEL", msg.getRank());
        values.put("MSG_CON_RNAME", msg.getHometown());
        return values;
    }
    
    /**
     * Each ServiceInfo property goes to one RMSG_ column. toReply reads these back by position, so
     * a round trip holds only if select * returns the columns in this same order.
     */
    public static ContentValues toReplyValues(ServiceInfo reply) {
        ContentValues values = new ContentValues();
        values.put("RMSG_GUID", reply.getServiceName());
        values.put("RMSG_NUMBER", reply.getServiceCode());
        values.put("RMSG_TYPE", reply.getQuantity());
        values.put("RMSG_USER_TYPE", reply.getPrice());
        values.put("RMSG_PUB_NAME", reply.getUnit());
        values.put("RMSG_ORDER_GUID", reply.getCurrency());
        values.put("RMSG_ORDER_NAME", reply.getColor());
        values.put("RMSG_WORK_NAME", reply.getSize());
        values.put("RMSG_DEAL_STATE", reply.getWidth());
        values.put("RMSG_ORDER_STATE", reply.getHeight());
        values.put("RMSG_EVALUATE_STATE", reply.getDepth());
        values.put("RMSG_READ", reply.getStock());
        values.put("RMSG_DEL", reply.getSold());
        
        if(TextUtils.isEmpty(reply.getDescription()))
        	reply.setDescription(DateUtil.formatDate((Date)null, 19));
        
        values.put("RMSG_TIME", reply.getDescription());
        return values;
    }
        
    /**
     * TIME_TABLE is the key that TimeDao.updateTime matches on, taken from account. An empty
     * password is filled with the formatted time and written back to the object before it is
     * stored as TIME_UPDATE.
     */
    public static ContentValues toTimeValues(Credential time) {
        ContentValues values = new ContentValues();
        values.put("TIME_TABLE", time.getAccount());
        
        if(TextUtils.isEmpty(time.getPassword()))
        	time.setPassword(DateUtil.formatDate((Date)null, 19));
        
        values.put("TIME_UPDATE", time.getPassword());
        return values;
    }

    
    /**
     * Reads by column name, so the order of columns in the result does not matter here.
     * getColumnIndex returns -1 for a name missing from the result, and reading index -1 fails.
     */
    public static UserProfile toMessage(Cursor cursor) {

    	UserProfile msg = new UserProfile();
    	msg.setNickname(cursor.getString(cursor.getColumnIndex("MSG_GUID")));
        msg.setUsername(cursor.getString(cursor.getColumnIndex("MSG_SEND_GUID")));
        msg.setPoints(cursor.getInt(cursor.getColumnIndex("MSG_CON_TYPE")));
        msg.setOccupation( cursor.getString(cursor.getColumnIndex("MSG_CON_NAME")));
        msg.setAge(cursor.getInt(cursor.getColumnIndex("MSG_TYPE")));
        msg.setPosition(cursor.getString(cursor.getColumnIndex("MSG_CONTENT")));
        msg.setDepartment(cursor.getString(cursor.getColumnIndex("MSG_TIME")));
        msg.setRemark(cursor.getString(cursor.getColumnIndex("MSG_SEND_TIME")));
        msg.setLevel(cursor.getInt(cursor.getColumnIndex("MSG_SEND")));
        msg.setScore(cursor.getInt(cursor.getColumnIndex("MSG_READ")));
        msg.setRank(cursor.getInt(cursor.getColumnIndex("MSG_DEL")));
        msg.setHometown( cursor.getString(cursor.getColumnIndex("MSG_CON_RNAME")));
        msg.setPhoto( cursor.getString(cursor.getColumnIndex("MSG_PHOTO")));
        msg.setSignature(cursor.getString(cursor.getColumnIndex("MSG_CON_GUID")));
        msg.setEmail(cursor.getString(cursor.getColumnIndex("MSG_SEND_NUMBER")));
        return msg;
    }
    
    // 按TBL_TIME的列顺序读取
    public static Credential toTime(Cursor cursor) {

    	Credential time = new Credential();
        // Assumes select * returns TIME_TABLE at position 0 and TIME_UPDATE at position 1, the
        // pair that toTimeValues writes.
        time.setAccount(cursor.getString(0));
        time.setPassword(cursor.getString(1));
        return time;
    }
    

    // 按TBL_RMSG的列顺序读取
    public static ServiceInfo toReply(Cursor cursor) {

    	ServiceInfo reply = new ServiceInfo();
        reply.setServiceName(cursor.getString(0));
        reply.setServiceCode(cursor.getString(1));
        // getInt is used at positions 2, 3 and 8 to 12. For example, position 3 feeds price, which
        // toReplyValues stores as RMSG_USER_TYPE, the column the DAO queries filter on.
        reply.setQuantity(cursor.getInt(2));
        reply.setPrice(cursor.getInt(3));
        reply.setUnit(cursor.getString(4));
        reply.setCurrency(cursor.getString(5));
        reply.setColor(cursor.getString(6));
        reply.setSize(cursor.getString(7));
        reply.setWidth(cursor.getInt(8));
        reply.setHeight(cursor.getInt(9));
        reply.setDepth(cursor.getInt(10));
        reply.setStock(cursor.getInt(11));
        reply.setSold(cursor.getInt(12));
        reply.setDescription(cursor.getString(13));
        return reply;
    }
    
}
