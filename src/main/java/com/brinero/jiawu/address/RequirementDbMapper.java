/*
 * Converts job-order, search-criteria, pending-employee and settlement objects into ContentValues
 * rows and rebuilds them from Cursor rows, using fixed upper-case column names. Each write method
 * has a matching read method, and the two must agree column by column: a field written to a column
 * is read back from that same column into the matching setter. Date fields go through
 * DateUtil.format on the way in and DateUtil.parse on the way out, both with the argument 19, so
 * stored text stays readable only while both sides use the same code. The class holds no state,
 * and every method is static.
 */
package com.brinero.jiawu.address;

import android.content.ContentValues;
import android.database.Cursor;

import com.brinero.jiawu.dto.member.MemberBase;
import com.brinero.jiawu.dto.member.JobOrder;
import com.brinero.jiawu.dto.member.SearchCriteria;
import com.brinero.jiawu.dto.member.Settlement;
import com.brinero.jiawu.overall.util.DateUtil;

/**
 * Callers fill a row for a database write from a *Values method, and pass a Cursor already
 * positioned on a row to the matching read* method.
 */
public class RequirementDbMapper {
    /**
     * The guid argument, not anything held in info, fills REQUIREMENT_GUID and links the candidate
     * to a requirement; readPendingEmployee copies that column back into info's requirement guid.
     * A null info throws NullPointerException at the first getter.
     */
    public static ContentValues pendingEmployeeValues(MemberBase info,String guid){
        ContentValues values=new ContentValues();
        values.put("REQUIREMENT_GUID",guid);
        values.put("PENDING_EMPLOYEE_GUID",info.getUserGuid());
        values.put("PENDING_EMPLOYEE_NAME",info.getRealName());
        values.put("PENDING_EMPLOYEE_PHOTO",info.getPhoto());
        // Candidate type and sex are read back with getInt, so they are stored as integers; a NULL
        // column comes back as 0.
        values.put("PENDING_EMPLOYEE_TYPE",info.getCandidateType());
        values.put("PENDING_EMPLOYEE_PHONE",info.getPhone());
        values.put("PENDING_EMPLOYEE_SEX",info.getSex());
        return values;
    }
    /**
     * Column names and getter names often differ: getTitle fills REQUIREMENT_GUID and getPhone
     * fills REQUIREMENT_WORK_GUID. readRequirement reverses exactly this pairing, so moving a
     * getter to another column means changing its setter line there as well.
     */
    public static ContentValues requirementValues(JobOrder requirement){
        ContentValues values=new ContentValues();
        values.put("REQUIREMENT_GUID",requirement.getTitle());
        values.put("REQUIREMENT_WORK_GUID",requirement.getPhone());
        values.put("REQUIREMENT_SEND_USER_GUID",requirement.getRegion());
        values.put("REQUIREMENT_SEND_USER_PHOTO",requirement.getIndustry());
        values.put("REQUIREMENT_ORDER_USER_GUID",requirement.getRemark());
        values.put("REQUIREMENT_ORDER_USER_REAL_NAME",requirement.getContactPhone());
        values.put("REQUIREMENT_ORDER_USER_PHOTO",requirement.getContactEmail());
        values.put("REQUIREMENT_ORDER_USER_PHONE",requirement.getOrderNo());
        values.put("REQUIREMENT_ORDER_HISTORY_COUNT",requirement.getTimes());
        values.put("REQUIREMENT_ORDER_HISTORY_USER_EVALUATE",requirement.getViewCount());
        values.put("REQUIREMENT_CONTACT_NAME",requirement.getWorkPlace());
        values.put("REQUIREMENT_CONTACT_PHONE",requirement.getDistrict());
        values.put("REQUIREMENT_ADDRESS",requirement.getAddress());
        // Worked pairing: getCreateTime is formatted into REQUIREMENT_START_TIME, and
        // readRequirement parses that column back into setCreateTime; the other five date columns
        // follow the same pattern.
        values.put("REQUIREMENT_START_TIME", DateUtil.format(requirement.getCreateTime(), 19));
        values.put("REQUIREMENT_END_TIME", DateUtil.format(requirement.getUpdateTime(), 19));
        values.put("REQUIREMENT_TIME_STAGE",requirement.getAttachment());
        // Min and max age fill the status and type columns and are read back with getInt, so the
        // stored values must fit in an int.
        values.put("REQUIREMENT_STATUS",requirement.getMinAge());
        values.put("REQUIREMENT_TYPE",requirement.getMaxAge());
        values.put("REQUIREMENT_NUMBER",requirement.getSalaryText());
        values.put("REQUIREMENT_PUBLISH_TIME", DateUtil.format(requirement.getStartTime(), 19));
        values.put("REQUIREMENT_TIME_ORDER", DateUtil.format(requirement.getLastActiveTime(), 19));
        values.put("REQUIREMENT_TIME_CONFIRM", DateUtil.format(requirement.getExpireTime(), 19));
        values.put("REQUIREMENT_TIME_CLOSE", DateUtil.format(requirement.getPublishTime(), 19));
        values.put("REQUIREMENT_UPDATE_TIME", DateUtil.format(requirement.getEndTime(), 19));
        values.put("REQUIREMENT_IS_PUSH",requirement.getApplyCount());
        values.put("REQUIREMENT_IS_DELETE",requirement.getCollectCount());
        values.put("REQUIREMENT_WORK_NAME",requirement.getEmail());
        values.put("REQUIREMENT_USER_EVALUATE",requirement.getStatus());
        values.put("REQUIREMENT_SEND_USER_REAL_NAME",requirement.getJobTitle());
        values.put("REQUIREMENT_SEND_USER_NAME",requirement.getCompanyName());
        values.put("REQUIREMENT_ORDER_CANDIDATE_PRICE",requirement.getSex());
        values.put("REQUIREMENT_ORDER_CANDIDATE_REMARK",requirement.getNote());
        values.put("REQUIREMENT_EVALUATE_STATUS",requirement.getPayStatus());
        values.put("REQUIREMENT_ORDER_USER_NAME",requirement.getContactName());
        values.put("REQUIREMENT_ORDER_USER_TYPE",requirement.getCurrentStep());
        values.put("REQUIREMENT_EXPECT_SALARY",requirement.getServiceType());
        values.put("REQUIREMENT_PAY_STATUS",requirement.getLevel());
        values.put("REQUIREMENT_THE_OTHER_JIAWU_NUMBER",requirement.getSummary());
        // The coupon columns carry comment count, service detail, score, review count and good
        // count. readRequirement reads the detail column with getString and the other four with
        // getInt.
        values.put("REQUIREMENT_HAS_COUPON", requirement.getCommentCount());
        values.put("REQUIREMENT_COUPON_ID", requirement.getServiceDetail());
        values.put("REQUIREMENT_COUPON_TYPE", requirement.getScore());
        values.put("REQUIREMENT_COUPON_FULL_REDUCE", requirement.getReviewCount());
        values.put("REQUIREMENT_COUPON_REDUCE", requirement.getGoodCount());
        values.put("REQUIREMENT_OLD_EMP", requirement.getServiceNote());
        return values;
    }
    /**
     * The criteria's title goes into ASK_REQUIREMENT_GUID and ties the key/value pair to a
     * requirement. readAsk reads these three columns by position, so a query has to select them in
     * this order.
     */
    public static ContentValues askValues(SearchCriteria ask){
        ContentValues values=new ContentValues();
        values.put("ASK_REQUIREMENT_GUID",ask.getTitle());
        values.put("ASK_KEY",ask.getKey());
        values.put("ASK_VALUE",ask.getValue());
        return values;
    }
    /**
     * Builds one settlement row for the requirement named by RequirementGuide. readEvaluate does
     * not read EVALUATE_REQUIREMENT_GUID back, so that link exists only in the table.
     */
    public static ContentValues evaluateValues(Settlement evaluate,String RequirementGuide) {
        ContentValues values = new ContentValues();
        values.put("EVALUATE_REQUIREMENT_GUID",RequirementGuide);
        values.put("EVALUATE_FOR_MASTER", evaluate.getPayCount());
        values.put("EVALUATE_FOR_MASTER_TIME", DateUtil.format(evaluate.getPayTime(), 19));
        values.put("EVALUATE_FOR_MASTER_OTHER", evaluate.getPayerName());
        values.put("EVALUATE_FOR_EMPLOYEE", evaluate.getRefundCount());
        values.put("EVALUATE_FOR_EMPLOYEE_TIME", DateUtil.format(evaluate.getFinishTime(), 19));
        values.put("EVALUATE_FOR_EMPLOYEE_OTHER", evaluate.getPayMethod());
        // The three amount columns come back through getFloat in readEvaluate, and a NULL column
        // yields 0.
        values.put("EVALUATE_SERVE_QUALITY", evaluate.getTotalAmount());
        values.put("EVALUATE_SERVE_ATTITUDE", evaluate.getPaidAmount());
        values.put("EVALUATE_SERVE_SPEED", evaluate.getRefundAmount());
        values.put("EVALUATE_STATE",evaluate.getPayState());
        return values;
    }
    /**
     * The cursor must already sit on a row, and its projection must include every column named
     * here, because getColumnIndex returns -1 for a column it cannot find. Each setter reads its
     * own column independently, so the order of these lines does not matter.
     */
    public static JobOrder readRequirement(Cursor cursor){
        JobOrder requirement=new JobOrder();
        requirement.setAddress(cursor.getString(cursor.getColumnIndex("REQUIREMENT_ADDRESS")));
        requirement.setWorkPlace(cursor.getString(cursor.getColumnIndex("REQUIREMENT_CONTACT_NAME")));
        requirement.setDistrict(cursor.getString(cursor.getColumnIndex("REQUIREMENT_CONTACT_PHONE")));
        // Parsing uses the same code 19 as requirementValues, so these columns must hold text that
        // DateUtil.format produced with that code.
        requirement.setUpdateTime(DateUtil.parse(cursor.getString(cursor.getColumnIndex("REQUIREMENT_END_TIME")), 19));
        requirement.setTitle(cursor.getString(cursor.getColumnIndex("REQUIREMENT_GUID")));
        // For SQL NULL, getInt returns 0, so a count that was never set and a count of zero look
        // the same once read back.
        requirement.setCollectCount(cursor.getInt(cursor.getColumnIndex("REQUIREMENT_IS_DELETE")));
        requirement.setApplyCount(cursor.getInt(cursor.getColumnIndex("REQUIREMENT_IS_PUSH")));
        requirement.setSalaryText(cursor.getString(cursor.getColumnIndex("REQUIREMENT_NUMBER")));
        requirement.setTimes(cursor.getInt(cursor.getColumnIndex("REQUIREMENT_ORDER_HISTORY_COUNT")));
        requirement.setViewCount(cursor.getInt(cursor.getColumnIndex("REQUIREMENT_ORDER_HISTORY_USER_EVALUATE")));
        requirement.setRemark(cursor.getString(cursor.getColumnIndex("REQUIREMENT_ORDER_USER_GUID")));
        requirement.setContactEmail(cursor.getString(cursor.getColumnIndex("REQUIREMENT_ORDER_USER_PHOTO")));
        requirement.setOrderNo(cursor.getString(cursor.getColumnIndex("REQUIREMENT_ORDER_USER_PHONE")));
        requirement.setContactPhone(cursor.getString(cursor.getColumnIndex("REQUIREMENT_ORDER_USER_REAL_NAME")));
        requirement.setNote(cursor.getString(cursor.getColumnIndex("REQUIREMENT_ORDER_CANDIDATE_REMARK")));
        requirement.setSex(cursor.getInt(cursor.getColumnIndex("REQUIREMENT_ORDER_CANDIDATE_PRICE")));
        requirement.setStartTime(DateUtil.parse(cursor.getString(cursor.getColumnIndex("REQUIREMENT_PUBLISH_TIME")), 19));
        requirement.setCreateTime(DateUtil.parse(cursor.getString(cursor.getColumnIndex("REQUIREMENT_START_TIME")), 19));
        requirement.setMinAge(cursor.getInt(cursor.getColumnIndex("REQUIREMENT_STATUS")));
        requirement.setPublishTime(DateUtil.parse(cursor.getString(cursor.getColumnIndex("REQUIREMENT_TIME_CLOSE")), 19));
        requirement.setLastActiveTime(DateUtil.parse(cursor.getString(cursor.getColumnIndex("REQUIREMENT_TIME_ORDER")), 19));
        requirement.setAttachment(cursor.getString(cursor.getColumnIndex("REQUIREMENT_TIME_STAGE")));
        requirement.setExpireTime(DateUtil.parse(cursor.getString(cursor.getColumnIndex("REQUIREMENT_TIME_CONFIRM")), 19));
        requirement.setMaxAge(cursor.getInt(cursor.getColumnIndex("REQUIREMENT_TYPE")));
        requirement.setEndTime(DateUtil.parse(cursor.getString(cursor.getColumnIndex("REQUIREMENT_UPDATE_TIME")), 19));
        requirement.setServiceTitle(cursor.getString(cursor.getColumnIndex("REQUIREMENT_UPDATE_TIME")));
        requirement.setStatus(cursor.getInt(cursor.getColumnIndex("REQUIREMENT_USER_EVALUATE")));
        requirement.setRegion(cursor.getString(cursor.getColumnIndex("REQUIREMENT_SEND_USER_GUID")));
        requirement.setIndustry(cursor.getString(cursor.getColumnIndex("REQUIREMENT_SEND_USER_PHOTO")));
        requirement.setJobTitle(cursor.getString(cursor.getColumnIndex("REQUIREMENT_SEND_USER_REAL_NAME")));
        requirement.setCompanyName(cursor.getString(cursor.getColumnIndex("REQUIREMENT_SEND_USER_NAME")));
        requirement.setPhone(cursor.getString(cursor.getColumnIndex("REQUIREMENT_WORK_GUID")));
        requirement.setEmail(cursor.getString(cursor.getColumnIndex("REQUIREMENT_WORK_NAME")));
        requirement.setPayStatus(cursor.getInt(cursor.getColumnIndex("REQUIREMENT_EVALUATE_STATUS")));
        requirement.setContactName(cursor.getString(cursor.getColumnIndex("REQUIREMENT_ORDER_USER_NAME")));
        requirement.setCurrentStep(cursor.getInt(cursor.getColumnIndex("REQUIREMENT_ORDER_USER_TYPE")));
        requirement.setServiceType(cursor.getString(cursor.getColumnIndex("REQUIREMENT_EXPECT_SALARY")));
        requirement.setLevel(cursor.getInt(cursor.getColumnIndex("REQUIREMENT_PAY_STATUS")));
        requirement.setSummary(cursor.getString(cursor.getColumnIndex("REQUIREMENT_THE_OTHER_JIAWU_NUMBER")));
        requirement.setCommentCount(cursor.getInt(cursor.getColumnIndex("REQUIREMENT_HAS_COUPON")));
        requirement.setReviewCount(cursor.getInt(cursor.getColumnIndex("REQUIREMENT_COUPON_FULL_REDUCE")));
        requirement.setServiceDetail(cursor.getString(cursor.getColumnIndex("REQUIREMENT_COUPON_ID")));
        requirement.setGoodCount(cursor.getInt(cursor.getColumnIndex("REQUIREMENT_COUPON_REDUCE")));
        requirement.setScore(cursor.getInt(cursor.getColumnIndex("REQUIREMENT_COUPON_TYPE")));
        requirement.setServiceNote(cursor.getString(cursor.getColumnIndex("REQUIREMENT_OLD_EMP")));
        return requirement;
    }
    /**
     * Reads by position, not by name: index 0 is the title (ASK_REQUIREMENT_GUID), 1 the key and 2
     * the value, matching askValues. A query that selects another column first shifts every field
     * by one.
     */
    public static SearchCriteria readAsk(Cursor cursor){
        SearchCriteria ask=new SearchCriteria();
        ask.setTitle(cursor.getString(0));
        ask.setKey(cursor.getString(1));
        ask.setValue(cursor.getString(2));
        return ask;
    }
    /**
     * Reverses pendingEmployeeValues and also restores the requirement guid, which
     * pendingEmployeeValues takes as a separate argument rather than from the object.
     */
    public static MemberBase readPendingEmployee(Cursor cursor){
        MemberBase info=new MemberBase();
        info.setRequirementGuid(cursor.getString(cursor.getColumnIndex("REQUIREMENT_GUID")));
        info.setUserGuid(cursor.getString(cursor.getColumnIndex("PENDING_EMPLOYEE_GUID")));
        info.setRealName(cursor.getString(cursor.getColumnIndex("PENDING_EMPLOYEE_NAME")));
        info.setPhoto(cursor.getString(cursor.getColumnIndex("PENDING_EMPLOYEE_PHOTO")));
        info.setCandidateType(cursor.getInt(cursor.getColumnIndex("PENDING_EMPLOYEE_TYPE")));
        info.setPhone(cursor.getString(cursor.getColumnIndex("PENDING_EMPLOYEE_PHONE")));
        info.setSex(cursor.getInt(cursor.getColumnIndex("PENDING_EMPLOYEE_SEX")));
        return info;
    }
    /**
     * Reverses evaluateValues but does not read the requirement guid column. Counts and state come
     * back through getInt, amounts through getFloat, and both times through DateUtil.parse with
     * 19.
     */
    public static Settlement readEvaluate(Cursor cursor) {
        Settlement evaluate=new Settlement();
        evaluate.setRefundCount(cursor.getInt(cursor.getColumnIndex("EVALUATE_FOR_EMPLOYEE")));
        evaluate.setPayMethod(cursor.getString(cursor.getColumnIndex("EVALUATE_FOR_EMPLOYEE_OTHER")));
        evaluate.setFinishTime(DateUtil.parse(cursor.getString(cursor.getColumnIndex("EVALUATE_FOR_EMPLOYEE_TIME")), 19));
        evaluate.setPayCount(cursor.getInt(cursor.getColumnIndex("EVALUATE_FOR_MASTER")));
        evaluate.setPayerName(cursor.getString(cursor.getColumnIndex("EVALUATE_FOR_MASTER_OTHER")));
        evaluate.setPayTime(DateUtil.parse(cursor.getString(cursor.getColumnIndex("EVALUATE_FOR_MASTER_TIME")), 19));
        evaluate.setPaidAmount(cursor.getFloat(cursor.getColumnIndex("EVALUATE_SERVE_ATTITUDE")));
        evaluate.setTotalAmount(cursor.getFloat(cursor.getColumnIndex("EVALUATE_SERVE_QUALITY")));
        evaluate.setRefundAmount(cursor.getFloat(cursor.getColumnIndex("EVALUATE_SERVE_SPEED")));
        evaluate.setPayState(cursor.getInt(cursor.getColumnIndex("EVALUATE_STATE")));
        return evaluate;
    }
}
