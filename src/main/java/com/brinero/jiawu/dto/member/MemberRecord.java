/*
 * Large serializable record that carries many kinds of member data at once: content and counters,
 * dates, audit text, classification fields, scores, identity and contact data, coordinates,
 * service ratings, company and intermediary details, and typed lists of Questionnaire and
 * OrderRecord objects. It is filled in two stages: field initializers first give identity,
 * address, company and intermediary strings empty values and build four typed lists, then the
 * constructor body empties a second group of strings, sets most of its numbers to -1 and builds
 * four raw lists. Anything neither stage touches keeps the Java default. Accessors store and
 * return references directly.
 */
package com.brinero.jiawu.dto.member;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.brinero.jiawu.model.OrderRecord;
import com.brinero.jiawu.model.coupon.Questionnaire;

public class MemberRecord implements Serializable {
    /**
     * The one string in the first group that the constructor does not set, so getTitle returns
     * null on a new record while the neighbouring strings return "".
     */
    private String title;
    private String content;
    /**
     * The four counters start at -1 rather than 0, so a counter that was never filled in differs
     * from a real count of zero.
     */
    private int viewCount;
    private int replyCount;
    private int likeCount;
    private int shareCount;
    /**
     * Raw List created empty by the constructor; setTags swaps in the caller's list object, so
     * later changes to that list appear through getTags.
     */
    private List tags;
    /**
     * startDate and endDate are strings set empty by the constructor and stored without parsing,
     * so nothing enforces that one comes before the other.
     */
    private String startDate;
    private String remark;
    private String reason;
    /**
     * operator, ip and device start empty and keep whatever text the setters receive, including
     * null.
     */
    private String operator;
    private String ip;
    private String device;
    private String endDate;
    /**
     * Same pattern as tags: an empty list at first, replaced rather than copied by setAttachments.
     */
    private List attachments;
    private int priority;
    private String code;
    /**
     * code, name, nickname, channel, label, mark and extra all start empty through the
     * constructor.
     */
    private String name;
    private String nickname;
    private String channel;
    private String label;
    private String mark;
    private String extra;
    /**
     * score and weight are doubles whose start value is -1.0, the double form of the -1 marker
     * used for the int fields.
     */
    private double score;
    private double weight;
    /**
     * slot, sortIndex, level and grade start at -1, as do priority and rank.
     */
    private int slot;
    private int sortIndex;
    private int level;
    private int grade;
    private String subject;
    private String category;
    /**
     * children and history start as separate empty raw lists, so two records never share these
     * lists.
     */
    private List children;
    private List history;
    /**
     * status, count and duration start at -1 and keep it until their setters run.
     */
    private int status;
    private int count;
    private int duration;
    private String unit;
    /**
     * type is not set by the constructor and starts at 0, so for type a 0 does not mean unset the
     * way -1 does for its neighbours.
     */
    private int type;
    private int rank;
    private String alias;
    private String bio;
    private String comment;
    private String source;
    private String reference;
    private String note;
    private String summary;
    /**
     * From here on the strings get empty defaults from field initializers, which Java runs before
     * the constructor body; the constructor writes none of these fields.
     */
    private String guid = "";
    private String userGuid = "";
    private String realName = "";
    private String photo = "";
    private String phone = "";
    private String annear = "";
    private String address = "";
    private String addressDetail = "";
    private String area = "";
    /**
     * Coordinates as doubles; both start at 0.0, so a record with no location set reports the
     * point 0,0.
     */
    private double lat;
    private double lng;
    /**
     * sex and age start at 0 and take any int through their setters, with no range check.
     */
    private int sex;
    private int age;
    /**
     * An int here, unlike the string of the same name in MemberDetail; workExperience is likewise
     * an int in this class.
     */
    private int record;
    private String census = "";
    private int workExperience;
    private String idcard = "";
    private String detailOtherInfo = "";
    /**
     * Service ratings and evaluation numbers are plain ints starting at 0, not -1, because the
     * constructor leaves them alone.
     */
    private int serveAttitude;
    private int serveQuality;
    private int serveSpeed;
    private int serveSize;
    private int evaluateEmployee;
    private int evaluateMaster;
    private int evaluation;
    /**
     * contactStatus and state start at 0 and change only through their setters.
     */
    private int contactStatus;
    private int state;
    /**
     * Kept apart from address and addressDetail; all three start empty and are set independently.
     */
    private String serveAddress = "";
    /**
     * The company fields describe a second party alongside the member; each starts empty and is
     * stored as given.
     */
    private String company = "";
    private String companyGuid = "";
    private String companyUserName = "";
    private String companyAnnear = "";
    private String companyPhoto = "";
    private String companyPhone = "";
    private String intermediaryNo = "";
    private String intermediaryName = "";
    private String intermediaryPhone = "";
    private String intermediaryOtherInfo = "";
    private String responsiblePerson = "";
    private String businessTime = "";
    private String registerTime = "";
    private String shopType = "";
    /**
     * Typed list built by its initializer; setCertificateFlags puts the caller's list object in
     * its place.
     */
    private List<Integer> certificateFlags = new ArrayList<Integer>();
    /**
     * userServes and postList both hold Questionnaire objects from the coupon model package, each
     * starting as its own empty list.
     */
    private List<Questionnaire> userServes = new ArrayList<Questionnaire>();
    private List<Questionnaire> postList = new ArrayList<Questionnaire>();
    /**
     * Holds OrderRecord entries; getEmployees returns the live list, so adding to it changes this
     * record.
     */
    private List<OrderRecord> employees = new ArrayList<OrderRecord>();

    /**
     * Runs after every field initializer; no field is set in both stages, so the two groups never
     * overwrite each other. Without this body the first group would fall back to null strings,
     * zero numbers and null lists.
     */
    public MemberRecord() {
        this.content = "";
        this.viewCount = -1;
        this.replyCount = -1;
        this.likeCount = -1;
        this.shareCount = -1;
        // A new ArrayList per instance, so records never share tag lists.
        this.tags = new ArrayList();
        this.startDate = "";
        this.remark = "";
        this.reason = "";
        this.operator = "";
        this.ip = "";
        this.device = "";
        this.endDate = "";
        this.attachments = new ArrayList();
        this.priority = -1;
        this.code = "";
        this.name = "";
        this.nickname = "";
        this.channel = "";
        this.label = "";
        this.mark = "";
        this.extra = "";
        // Both doubles take -1.0D; a real score of -1.0 would be indistinguishable from unset.
        this.score = -1.0D;
        this.weight = -1.0D;
        this.slot = -1;
        this.sortIndex = -1;
        this.level = -1;
        this.grade = -1;
        this.subject = "";
        this.category = "";
        this.children = new ArrayList();
        this.history = new ArrayList();
        this.status = -1;
        this.count = -1;
        this.duration = -1;
        this.unit = "";
        this.rank = -1;
        this.alias = "";
        this.bio = "";
        this.comment = "";
        this.source = "";
        this.reference = "";
        this.note = "";
        this.summary = "";
    }

    public String getEndDate() {
        return endDate;
    }

    public List getAttachments() {
        return attachments;
    }

    public int getStatus() {
        return status;
    }

    public int getCount() {
        return count;
    }

    public int getDuration() {
        return duration;
    }

    public String getUnit() {
        return unit;
    }

    public String getAlias() {
        return alias;
    }

    public String getBio() {
        return bio;
    }

    public String getSource() {
        return source;
    }

    public String getComment() {
        return comment;
    }

    public String getReference() {
        return reference;
    }

    public String getTitle() {
        return title;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores the reference as given; passing null replaces the empty list with null, and getters
     * then return null.
     */
    public void setChildren(List children) {
        this.children = children;
    }

    public int getType() {
        return type;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Same replace-not-copy rule as setChildren: the caller keeps the list and can still change
     * it.
     */
    public void setTags(List tags) {
        this.tags = tags;
    }

    public String getSummary() {
        return summary;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setAttachments(List attachments) {
        this.attachments = attachments;
    }

    public String getNote() {
        return note;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getPriority() {
        return priority;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getName() {
        return name;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getNickname() {
        return nickname;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getChannel() {
        return channel;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getLabel() {
        return label;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getMark() {
        return mark;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getExtra() {
        return extra;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public double getScore() {
        return score;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public double getWeight() {
        return weight;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getSubject() {
        return subject;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCategory() {
        return category;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getContent() {
        return content;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public List getTags() {
        return tags;
    }

    public String getRemark() {
        return remark;
    }

    public String getReason() {
        return reason;
    }

    public String getOperator() {
        return operator;
    }

    public String getIp() {
        return ip;
    }

    public String getDevice() {
        return device;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getUserGuid() {
        return userGuid;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAnnear() {
        return annear;
    }

    public void setAnnear(String annear) {
        this.annear = annear;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getRecord() {
        return record;
    }

    public void setRecord(int record) {
        this.record = record;
    }

    public String getCensus() {
        return census;
    }

    public void setCensus(String census) {
        this.census = census;
    }

    public int getWorkExperience() {
        return workExperience;
    }

    public void setWorkExperience(int workExperience) {
        this.workExperience = workExperience;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setDetailOtherInfo(String detailOtherInfo) {
        this.detailOtherInfo = detailOtherInfo;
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

    public int getServeSize() {
        return serveSize;
    }

    public void setServeSize(int serveSize) {
        this.serveSize = serveSize;
    }

    public int getEvaluateEmployee() {
        return evaluateEmployee;
    }

    public void setEvaluateEmployee(int evaluateEmployee) {
        this.evaluateEmployee = evaluateEmployee;
    }

    public void setEvaluateMaster(int evaluateMaster) {
        this.evaluateMaster = evaluateMaster;
    }

    public int getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(int evaluation) {
        this.evaluation = evaluation;
    }

    public int getContactStatus() {
        return contactStatus;
    }

    public void setContactStatus(int contactStatus) {
        this.contactStatus = contactStatus;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getServeAddress() {
        return serveAddress;
    }

    public void setServeAddress(String serveAddress) {
        this.serveAddress = serveAddress;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompanyGuid() {
        return companyGuid;
    }

    public void setCompanyGuid(String companyGuid) {
        this.companyGuid = companyGuid;
    }

    public String getCompanyUserName() {
        return companyUserName;
    }

    public void setCompanyUserName(String companyUserName) {
        this.companyUserName = companyUserName;
    }

    public String getCompanyAnnear() {
        return companyAnnear;
    }

    public void setCompanyAnnear(String companyAnnear) {
        this.companyAnnear = companyAnnear;
    }

    public String getCompanyPhoto() {
        return companyPhoto;
    }

    public void setCompanyPhoto(String companyPhoto) {
        this.companyPhoto = companyPhoto;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }

    public void setIntermediaryNo(String intermediaryNo) {
        this.intermediaryNo = intermediaryNo;
    }

    public String getIntermediaryName() {
        return intermediaryName;
    }

    public void setIntermediaryName(String intermediaryName) {
        this.intermediaryName = intermediaryName;
    }

    public String getIntermediaryPhone() {
        return intermediaryPhone;
    }

    public void setIntermediaryPhone(String intermediaryPhone) {
        this.intermediaryPhone = intermediaryPhone;
    }

    public String getIntermediaryOtherInfo() {
        return intermediaryOtherInfo;
    }

    public void setIntermediaryOtherInfo(String intermediaryOtherInfo) {
        this.intermediaryOtherInfo = intermediaryOtherInfo;
    }

    public String getResponsiblePerson() {
        return responsiblePerson;
    }

    public void setResponsiblePerson(String responsiblePerson) {
        this.responsiblePerson = responsiblePerson;
    }

    public String getBusinessTime() {
        return businessTime;
    }

    public void setBusinessTime(String businessTime) {
        this.businessTime = businessTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getShopType() {
        return shopType;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    /**
     * Replaces the list reference; a null argument leaves the field null.
     */
    public void setCertificateFlags(List<Integer> certificateFlags) {
        this.certificateFlags = certificateFlags;
    }

    public List<Questionnaire> getUserServes() {
        return userServes;
    }

    public void setUserServes(List<Questionnaire> userServes) {
        this.userServes = userServes;
    }

    public void setPostList(List<Questionnaire> postList) {
        this.postList = postList;
    }

    public List<OrderRecord> getEmployees() {
        return employees;
    }

    /**
     * Replaces the list; the previous list object is dropped, not cleared, so anyone still holding
     * it keeps its contents.
     */
    public void setEmployees(List<OrderRecord> employees) {
        this.employees = employees;
    }
}
