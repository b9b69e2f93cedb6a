/*
 * Extends MemberBrief with a fuller personal profile: real name, height and weight, nationality,
 * workplace, address, company, hometown, native place, education, hobby, bio, languages, sex,
 * record and work experience. None of the new string fields has an initializer, so each starts
 * null until its setter runs. The constructor writes zero into height, weight and education.
 * Getters and setters pass values straight through without validation.
 */
package com.brinero.jiawu.dto.member;

public class MemberDetail extends MemberBrief {
    private String realName;
    /**
     * Plain ints with no unit recorded in this class; 0 is both the field default and what the
     * constructor writes.
     */
    private int height;
    private int weight;
    private String nationality;
    private String workplace;
    private String address;
    private String company;
    private String hometown;
    private String nativePlace;
    /**
     * education is an int code stored as given; 0 after construction.
     */
    private int education;
    private String hobby;
    private String bio;
    private String languages;
    /**
     * Declared here rather than in MemberBrief, so sex is only held by detail objects; it starts
     * at 0.
     */
    private int sex;
    /**
     * record and workExperience are strings in this class, stored as given and null until set.
     */
    private String record;
    private String workExperience;

    /**
     * The three assignments have the same effect as the int defaults, so removing them would not
     * change a new object's state.
     */
    public MemberDetail() {
        this.height = 0;
        this.weight = 0;
        this.education = 0;
    }

    public int getEducation() {
        return education;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getAddress() {
        return address;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getWorkplace() {
        return workplace;
    }

    public void setWorkplace(String workplace) {
        this.workplace = workplace;
    }

    public String getHometown() {
        return hometown;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getRealName() {
        return realName;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getLanguages() {
        return languages;
    }

    public void setLanguages(String languages) {
        this.languages = languages;
    }

    public int getWeight() {
        return weight;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCompany() {
        return company;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public String getWorkExperience() {
        return workExperience;
    }

    public void setWorkExperience(String workExperience) {
        this.workExperience = workExperience;
    }
}
