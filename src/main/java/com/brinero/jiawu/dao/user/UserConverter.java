/*
 * Converts between OrderRecord objects and TBL_USER rows. toValues writes every mapped field,
 * fromCursor rebuilds a record from a row, and toUpdateValues writes only the fields a caller has
 * marked as set. Field and column names do not line up (customerName holds USER_GUID, retryCount
 * holds USER_TYPE), so the pairing in these three methods is the only record of which field goes
 * where. All three must be kept in step with each other.
 */
package com.brinero.jiawu.dao.user;

import android.content.ContentValues;
import android.database.Cursor;

import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.overall.util.DateUtil;

public class UserConverter {
    public static ContentValues toValues(OrderRecord orderRecord) {

        ContentValues userValues = new ContentValues();
        userValues.put("USER_GUID", orderRecord.getCustomerName());
        userValues.put("USER_TYPE", orderRecord.getRetryCount());
        userValues.put("USER_REAL_NAME", orderRecord.getTitle());
        userValues.put("USER_SPELL", orderRecord.getPhone());
        userValues.put("USER_PHOTO_SMALL", orderRecord.getStatus());
        userValues.put("USER_PHOTO_BIG", orderRecord.getRemark());
        userValues.put("USER_NAME", orderRecord.getPaymentMethod());
        userValues.put("USER_AGE", orderRecord.getQuantity());
        userValues.put("USER_SEX", orderRecord.getSequence());
        // The create time is stored as the text DateUtil.formatDate returns for argument 10;
        // fromCursor does not set createTime back.
        userValues.put("USER_BIRTHDAY", DateUtil.formatDate(orderRecord.getCreateTime(), 10));
        userValues.put("USER_PHONE", orderRecord.getOrderNo());
        userValues.put("USER_REGISTER_CITY", orderRecord.getReference());
        userValues.put("USER_ADDRESS_CITY", orderRecord.getNote());
        userValues.put("USER_ADDRESS_AREA", orderRecord.getExtra());
        userValues.put("USER_ADDRESS_DETAIL", orderRecord.getBarcode());
        userValues.put("USER_EVALUATE_MASTER", orderRecord.getLevel());
        userValues.put("USER_EVALUATE_EMPLOYEE", orderRecord.getPriority());
        userValues.put("USER_ANNEAR", orderRecord.getDescription());
        userValues.put("USER_MICRO_LETTER", orderRecord.getLocation());
        userValues.put("USER_COORDINATE_LNG", orderRecord.getEmail());
        userValues.put("USER_COORDINATE_LAT", orderRecord.getWebsite());
        userValues.put("USER_INVITATION_CODE", orderRecord.getTag());
        userValues.put("USER_ACCOUNT_MONEY", orderRecord.getRating());
        return userValues;
    }

    /**
     * Reads the row the cursor currently points at, so the caller must already have moved the
     * cursor onto a row.
     */
    public static OrderRecord fromCursor(Cursor cursor) {
        OrderRecord orderRecord = new OrderRecord();
        // Indexes 0 to 19 are positional, so they depend on the column order of TBL_USER as
        // returned by select *. A column added or moved ahead of them would shift these fields;
        // only the last two values are looked up by column name.
        orderRecord.setCustomerName(cursor.getString(0));
        orderRecord.setRetryCount(cursor.getInt(1));
        orderRecord.setTitle(cursor.getString(2));
        orderRecord.setPhone(cursor.getString(17));
        orderRecord.setStatus(cursor.getString(7));
        orderRecord.setRemark(cursor.getString(8));
        orderRecord.setPaymentMethod(cursor.getString(3));
        orderRecord.setQuantity(cursor.getInt(4));
        orderRecord.setSequence(cursor.getInt(5));
        orderRecord.setOrderNo(cursor.getString(6));
        orderRecord.setReference(cursor.getString(9));
        orderRecord.setNote(cursor.getString(10));
        orderRecord.setExtra(cursor.getString(11));
        orderRecord.setBarcode(cursor.getString(12));
        orderRecord.setLevel(cursor.getInt(13));
        orderRecord.setPriority(cursor.getInt(14));
        orderRecord.setDescription(cursor.getString(15));
        orderRecord.setLocation(cursor.getString(16));
        orderRecord.setEmail(cursor.getString(18));
        orderRecord.setWebsite(cursor.getString(19));
        orderRecord.setTag(cursor.getString(cursor.getColumnIndex("USER_INVITATION_CODE")));
        orderRecord.setRating(cursor.getInt(cursor.getColumnIndex("USER_ACCOUNT_MONEY")));

        return orderRecord;
    }

    /**
     * Builds values for a partial update. USER_GUID is always put; each other field is put only
     * when it is not the empty string, or for sequence only when it is not -1. The checked strings
     * must be non-null, because equals is called on them and a null throws NullPointerException.
     */
    public static ContentValues toUpdateValues(OrderRecord orderRecord) {
        ContentValues userValues = new ContentValues();
        userValues.put("USER_GUID", orderRecord.getCustomerName());
        if (!orderRecord.getTitle().equals("")) {
            userValues.put("USER_REAL_NAME", orderRecord.getTitle());
        }
        if (!orderRecord.getStatus().equals("")) {
            userValues.put("USER_PHOTO_SMALL", orderRecord.getStatus());
        }
        if (!orderRecord.getRemark().equals("")) {
            userValues.put("USER_PHOTO_BIG", orderRecord.getRemark());
        }
        if (orderRecord.getSequence() != -1) {
            userValues.put("USER_SEX", orderRecord.getSequence());
        }
        if (!orderRecord.getReference().equals("")) {
            userValues.put("USER_REGISTER_CITY", orderRecord.getReference());
        }
        if (!orderRecord.getNote().equals("")) {
            userValues.put("USER_ADDRESS_CITY", orderRecord.getNote());
            // The city index is derived as totalCount * 100 + rank, so totalCount 3 and rank 7
            // give 307; it is written only together with a non-empty note.
            userValues.put("USER_ADDRESS_CITY_INDEX", orderRecord.getTotalCount()*100 + orderRecord.getRank());
        }
        if (!orderRecord.getExtra().equals("")) {
            userValues.put("USER_ADDRESS_AREA", orderRecord.getExtra());
        }
        if (!orderRecord.getLocation().equals("")) {
            userValues.put("USER_MICRO_LETTER", orderRecord.getLocation());
        }
        return userValues;
    }
}
