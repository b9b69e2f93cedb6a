/*
 * Member profile combining personal data (nickname, birth year, gender, education, city, id card),
 * work data (job title, company, work years), user identity and contact fields, candidate price,
 * remark and time, a count and a raw member list. There is no explicit constructor, so start
 * values come from field initializers alone. Most strings start empty, but jobTitle and company
 * start null, every int starts at 0 and memberList starts null. The class is not Serializable.
 */
package com.brinero.jiawu.dto.member;

import java.util.List;

public class MemberProfile {
    private String nickname = "";
    /**
     * Stored as a year number rather than an age; 0 until setBirthYear runs.
     */
    private int birthYear;
    private String email = "";
    private String realName = "";
    private String photo = "";
    /**
     * gender and education get an explicit 0, which matches the int default.
     */
    private int gender = 0;
    private int education = 0;
    private String intro = "";
    private String city = "";
    /**
     * No initializer, so getJobTitle returns null until setJobTitle is called; company behaves the
     * same way.
     */
    private String jobTitle;
    private String company;
    private int workYears;
    private String idCard = "";
    private String userGuid = "";
    private String userName = "";
    private int userType;
    private String userPhone = "";
    /**
     * userEvaluate is a plain int, 0 by default and stored without any range check.
     */
    private int userEvaluate;
    private String userAnnear = "";
    /**
     * Plain int written only through setCount; starts at 0.
     */
    private int count;
    /**
     * candidatePrice is an int with no unit or scale recorded in this class.
     */
    private int candidatePrice;
    /**
     * candidateRemark and candidateTime start empty; the time is a string stored without parsing.
     */
    private String candidateRemark = "";
    private String candidateTime = "";
    /**
     * Raw List that starts null; getMemberList returns the field itself, not a copy.
     */
    private List memberList;

    public String getNickname() {
        return nickname;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setBirthYear(int birthYear) {
        this.birthYear = birthYear;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEmail() {
        return email;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getGender() {
        return gender;
    }

    public void setWorkYears(int workYears) {
        this.workYears = workYears;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getBirthYear() {
        return birthYear;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getEducation() {
        return education;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public int getWorkYears() {
        return workYears;
    }

    public String getPhoto() {
        return photo;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getCompany() {
        return company;
    }

    public String getUserGuid() {
        return userGuid;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public int getUserEvaluate() {
        return userEvaluate;
    }

    public void setUserEvaluate(int userEvaluate) {
        this.userEvaluate = userEvaluate;
    }

    public String getUserAnnear() {
        return userAnnear;
    }

    public void setUserAnnear(String userAnnear) {
        this.userAnnear = userAnnear;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCandidatePrice() {
        return candidatePrice;
    }

    public void setCandidatePrice(int candidatePrice) {
        this.candidatePrice = candidatePrice;
    }

    public String getCandidateRemark() {
        return candidateRemark;
    }

    public void setCandidateRemark(String candidateRemark) {
        this.candidateRemark = candidateRemark;
    }

    public String getCandidateTime() {
        return candidateTime;
    }

    public void setCandidateTime(String candidateTime) {
        this.candidateTime = candidateTime;
    }

    public List getMemberList() {
        return memberList;
    }
}
