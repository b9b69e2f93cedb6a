/*
 * Mutable record of an address (province, city, district, street, room, floor, post code) together
 * with details of the user it is attached to. A new instance has every string it initializes set
 * to the empty string. sortOrder, level and score start at -1 as their unset value, while
 * addressType and floor start at 0. Getters and setters read and write fields directly with no
 * checks, so null or negative values are kept as given. Unlike several neighbouring classes it
 * does not implement Serializable.
 */
package com.brinero.jiawu.dto.member;

public class MemberAddress {
    /**
     * Set to -1 by the constructor, so a position that was never assigned can be told apart from a
     * real position of 0.
     */
    private int sortOrder;
    /**
     * level and score share the same -1 start value, written by the constructor rather than by an
     * initializer.
     */
    private int level;
    private int score;
    private String phone;
    /**
     * Starts at 0, the same as the int default, so an unset floor cannot be distinguished from
     * floor 0.
     */
    private int floor;
    private String receiverName;
    private String province;
    private String city;
    private String district;
    private String street;
    /**
     * 0 after construction; the class accepts any int through setAddressType and keeps no list of
     * allowed values.
     */
    private int addressType;
    private String postCode;
    private String room;
    private String address;
    private String landmark;
    private String contactName;
    private String area;
    private String tag;
    private String label;
    private String note;
    /**
     * These user strings get their empty defaults from the field initializers, which Java runs
     * before the constructor body; the constructor itself never writes them.
     */
    private String userGuid = "";
    private String userPhoto = "";
    private String userName = "";
    private String userRealName = "";
    private String intermediaryName = "";
    /**
     * userType, empCount, workSize and userSex have no initializer and are not touched by the
     * constructor, so they keep the int default of 0 until their setters run.
     */
    private int userType;
    private int empCount;
    private int workSize;
    private String company = "";
    private int userSex;
    private String userPost = "";

    /**
     * Gives every address string an empty value so getters such as getCity or getStreet return ""
     * rather than null on a fresh object; the -1 assignments mark the three numbers as not yet
     * set.
     */
    public MemberAddress() {
        this.receiverName = "";
        this.sortOrder = -1;
        this.province = "";
        this.city = "";
        this.district = "";
        this.street = "";
        this.addressType = 0;
        this.level = -1;
        this.score = -1;
        this.phone = "";
        this.postCode = "";
        this.room = "";
        this.floor = 0;
        this.address = "";
        this.landmark = "";
        this.contactName = "";
        this.area = "";
        this.tag = "";
        this.label = "";
        this.note = "";
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getCity() {
        return city;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public int getAddressType() {
        return addressType;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince() {
        return province;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getLevel() {
        return level;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getPhone() {
        return phone;
    }

    public String getContactName() {
        return contactName;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getScore() {
        return score;
    }

    public String getAddress() {
        return address;
    }

    public int getFloor() {
        return floor;
    }

    public String getUserGuid() {
        return userGuid;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public String getIntermediaryName() {
        return intermediaryName;
    }

    public void setIntermediaryName(String intermediaryName) {
        this.intermediaryName = intermediaryName;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getEmpCount() {
        return empCount;
    }

    public void setEmpCount(int empCount) {
        this.empCount = empCount;
    }

    public int getWorkSize() {
        return workSize;
    }

    public void setWorkSize(int workSize) {
        this.workSize = workSize;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public String getUserPost() {
        return userPost;
    }

    public void setUserPost(String userPost) {
        this.userPost = userPost;
    }
}
