/*
 * Serializable log entry that records when something happened (logTime), who was involved
 * (operator, ip and the user fields), what it was (type, title, level, detail, content) and how it
 * ended (code, result, duration), plus several service rating numbers. The constructor sets the
 * outcome numbers to -1, so an entry whose values were never filled in can be told apart from one
 * holding a real 0. Field initializers give the user strings empty defaults before the constructor
 * body runs.
 */
package com.brinero.jiawu.dto.member;

import java.io.Serializable;
import java.util.Date;

public class MemberLog implements Serializable {
    /**
     * Null until setLogTime; the setter keeps the Date object it is given, so later changes to
     * that Date show through this entry.
     */
    private Date logTime;
    private String operator;
    private String ip;
    private int type;
    private String title;
    private int level;
    private String detail;
    /**
     * content has no initializer and the constructor skips it, unlike detail, so getContent can
     * return null on a fresh entry.
     */
    private String content;
    private int code;
    private int result;
    private int duration;
    private String userGuid = "";
    private String userRealName = "";
    private String userPhone = "";
    private String userPhoto = "";
    /**
     * The rating fields default to 0, not -1, because the constructor leaves them alone; a zero
     * rating and an unset rating look the same.
     */
    private int serveAttitude;
    private int serveQuality;
    private int serveSpeed;
    private int evaluateForEmployee;
    private int evaluateMaster;

    /**
     * Empties operator, ip, title and detail and sets type, level, code, result and duration to
     * -1; every other field keeps its initializer or Java default.
     */
    public MemberLog() {
        this.operator = "";
        this.ip = "";
        this.type = -1;
        this.title = "";
        this.level = -1;
        this.detail = "";
        this.code = -1;
        this.result = -1;
        // duration is an int with no unit recorded here; -1 stays in place until setDuration runs.
        this.duration = -1;
    }

    public String getTitle() {
        return title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLogTime(Date logTime) {
        this.logTime = logTime;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getDetail() {
        return detail;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getCode() {
        return code;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResult() {
        return result;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getDuration() {
        return duration;
    }

    public String getContent() {
        return content;
    }

    public String getUserGuid() {
        return userGuid;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public int getServeAttitude() {
        return serveAttitude;
    }

    public void setServeAttitude(int serveAttitude) {
        this.serveAttitude = serveAttitude;
    }

    public int getServeQuality() {
        return serveQuality;
    }

    public void setServeQuality(int serveQuality) {
        this.serveQuality = serveQuality;
    }

    public int getServeSpeed() {
        return serveSpeed;
    }

    public void setServeSpeed(int serveSpeed) {
        this.serveSpeed = serveSpeed;
    }

    public int getEvaluateForEmployee() {
        return evaluateForEmployee;
    }

    public void setEvaluateForEmployee(int evaluateForEmployee) {
        this.evaluateForEmployee = evaluateForEmployee;
    }

    public void setEvaluateMaster(int evaluateMaster) {
        this.evaluateMaster = evaluateMaster;
    }
}
