/*
 * JobOrder is a mutable record of one posted job or service order: contact details, location, age
 * and salary requirements, counters, timestamps, a status code and an attached Settlement for
 * payment. The constructor sets most string fields to empty values, counters to zero, currentStep
 * to -1 and level to 3, and shares one Date instance across six timestamps. A few fields keep Java
 * defaults instead: endTime and orderNo start null, and score, reviewCount and goodCount start at
 * 0. getStatusText turns a status code into its display label, and setPriceInfo keeps priceInfo
 * non-null.
 */
package com.brinero.jiawu.dto.member;

import java.util.Date;
import java.util.List;

public class JobOrder {

    /**
     * Not assigned by the constructor, so getEndTime returns null until setEndTime is called;
     * unlike the other timestamps it gets no default.
     */
    private Date endTime;
    /**
     * score, reviewCount and goodCount rely on the int default of 0 rather than an explicit
     * constructor assignment.
     */
    private int score;
    private int reviewCount;
    private int goodCount;
    /**
     * Left null by the constructor, unlike the other strings, which start empty.
     */
    private String orderNo;
    private String title;
    private String phone;
    private String email;
    private String region;
    /**
     * Status code; getStatusText labels codes 0 through 6, and the constructor starts it at 0.
     */
    private int status;
    private String industry;
    private String jobTitle;
    private String companyName;
    private String remark;
    private String contactName;
    private String contactPhone;
    private String contactEmail;
    /**
     * times and viewCount, like the other counters, start at 0 and change only through their
     * setters; no method here increments them.
     */
    private int times;
    private int viewCount;
    private String workPlace;
    private String district;
    private String address;
    private Date createTime;
    private Date updateTime;
    private String attachment;
    private int minAge;
    private int maxAge;
    private String salaryText;
    private Date startTime;
    private Date lastActiveTime;
    private Date expireTime;
    private Date publishTime;
    private int applyCount;
    private int collectCount;
    /**
     * Raw lists; the constructor sets both to null rather than empty, so getWorkExperiences and
     * getEducationList return null until their setters run.
     */
    private List workExperiences;
    private List educationList;
    private String note;
    private int sex;
    /**
     * Never null: the constructor creates an empty Settlement and setPriceInfo ignores null
     * arguments.
     */
    private Settlement priceInfo;
    private int payStatus;
    /**
     * Holds -1 until setCurrentStep runs, distinct from any step of 0 or above.
     */
    private int currentStep;
    private String serviceType;
    /**
     * Starts at 3 from the constructor, not the int default of 0.
     */
    private int level;
    private String summary;
    private String serviceContent;
    private String serviceDetail;
    private int commentCount;
    private String serviceTitle;
    private String serviceNote;

    public JobOrder() {
        // One Date object is assigned to createTime, updateTime, startTime, lastActiveTime,
        // expireTime and publishTime, so all six start at the construction instant; since Date is
        // mutable, calling setTime on the object returned by any of those getters changes all six
        // until a setter replaces one.
        Date date = new Date();

        title = "";
        phone = "";
        email = "";
        region = "";
        status = 0;
        industry = "";
        jobTitle = "";
        companyName = "";
        remark = "";
        contactName = "";
        contactPhone = "";
        contactEmail = "";
        times = 0;
        viewCount = 0;
        workPlace = "";
        district = "";
        address = "";
        createTime = date;
        updateTime = date;
        attachment = "";
        minAge = 0;
        maxAge = 0;
        salaryText = "";
        startTime = date;
        lastActiveTime = date;
        expireTime = date;
        publishTime = date;
        applyCount = 0;
        collectCount = 0;
        workExperiences = null;
        educationList = null;
        note = "";
        sex = 0;
        // Each order built by this constructor gets its own payment record.
        priceInfo = new Settlement();
        payStatus = 0;
        currentStep = -1;
        serviceType = "";
        level = 3;
        summary = "";
        serviceContent = "";
        serviceDetail = "";
        commentCount = 0;
        serviceTitle = "";
        serviceNote = "";
    }

    /////////////////////////////////////////////////////
    // Getter
    /////////////////////////////////////////////////////

    public java.util.Date getPublishTime() {
        // Returns the stored Date itself, so changes made through it alter this order's value.
        return publishTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public int getApplyCount() {
        return applyCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public List getWorkExperiences() {
        return workExperiences;
    }

    public int getSex() {
        return sex;
    }

    public String getNote() {
        return note;
    }

    public Settlement getPriceInfo() {
        return priceInfo;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public List getEducationList() {
        return educationList;
    }

    public String getContactName() {
        return contactName;
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public String getServiceType() {
        return serviceType;
    }

    public int getLevel() {
        return level;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public String getServiceDetail() {
        return serviceDetail;
    }

    public int getScore() {
        return score;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public String getServiceTitle() {
        return serviceTitle;
    }

    public String getServiceNote() {
        return serviceNote;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Stores any int; codes outside 0 to 6 are kept, but getStatusText gives them an empty label.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setPriceInfo(Settlement priceInfo) {
        // A null argument is ignored and the previous Settlement kept, which is what keeps
        // getPriceInfo from returning null; to reset it, pass a new Settlement.
        if (priceInfo != null) {
            this.priceInfo = priceInfo;
        }
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Unlike setPriceInfo, this and the other Date setters accept null, after which the matching
     * getter returns null.
     */
    public void setCreateTime(java.util.Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Keeps the caller's list reference without copying; null is accepted.
     */
    public void setWorkExperiences(List workExperiences) {
        this.workExperiences = workExperiences;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setUpdateTime(java.util.Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setEducationList(List educationList) {
        this.educationList = educationList;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setStartTime(java.util.Date startTime) {
        this.startTime = startTime;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    /**
     * Age bounds are stored independently; nothing in this class compares minAge with maxAge, and
     * both start at 0.
     */
    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setLastActiveTime(java.util.Date lastActiveTime) {
        this.lastActiveTime = lastActiveTime;
    }

    public String getEmail() {
        return email;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpireTime(java.util.Date expireTime) {
        this.expireTime = expireTime;
    }

    public int getStatus() {
        return status;
    }

    public void setApplyCount(int applyCount) {
        this.applyCount = applyCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPublishTime(java.util.Date publishTime) {
        this.publishTime = publishTime;
    }

    public String getTitle() {
        return title;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEndTime(java.util.Date endTime) {
        this.endTime = endTime;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegion() {
        return region;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getIndustry() {
        return industry;
    }

    /**
     * Labels the code passed in, not this order's own status field; to label the order, pass
     * getStatus(). Codes 0 through 6 each map to a fixed label, and any other value, such as -1 or
     * 7, falls through the switch and returns the empty string.
     */
    public String getStatusText(int status) {
        String text = "";

        switch (status) {
            case 0: // "待应征"
                text = "待应征";
                break;
            case 1: // "待服务方确认"
                text = "待服务方确认";
                break;
            case 2: // "交易中"
                text = "交易中";
                break;
            case 3: // "已完成"
                text = "已完成";
                break;
            case 4: // "已关闭"
                text = "已关闭";
                break;
            case 5: // "已过期"
                text = "已过期";
                break;
            case 6: // 有应征者
                text = "有应征";
                break;
        }
        return text;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setCurrentStep(int currentStep) {
        this.currentStep = currentStep;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    /**
     * Replaces the constructor default of 3; any int is accepted.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
    }

    public int getTimes() {
        return times;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getDistrict() {
        return district;
    }

    public void setSalaryText(String salaryText) {
        this.salaryText = salaryText;
    }

    public java.util.Date getCreateTime() {
        return createTime;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public java.util.Date getUpdateTime() {
        return updateTime;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public int getMinAge() {
        return minAge;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public void setServiceDetail(String serviceDetail) {
        this.serviceDetail = serviceDetail;
    }

    public String getSalaryText() {
        return salaryText;
    }

    public void setServiceTitle(String serviceTitle) {
        this.serviceTitle = serviceTitle;
    }

    public java.util.Date getStartTime() {
        return startTime;
    }

    public void setServiceNote(String serviceNote) {
        this.serviceNote = serviceNote;
    }

    public java.util.Date getLastActiveTime() {
        return lastActiveTime;
    }

    /**
     * Until setExpireTime runs this is the shared construction Date, so a new order reads as
     * expiring at the moment it was created.
     */
    public java.util.Date getExpireTime() {
        return expireTime;
    }
}
