/*
 * Common profile summary that subclasses build on: identity (guid, userType), pictures (photo,
 * bigPhoto), nickname and age, and listing facts such as distance, salary, evaluate and workSize.
 * Age, distance and salary are held as strings and stored without parsing. Most strings start
 * empty through field initializers, but age has no initializer and starts null.
 */
package com.brinero.jiawu.dto.member;

/**
 * Base class for MemberContact and MemberDetail. nickname starts null.
 */
public class MemberBrief {
    private String age;
    private String nickname;
    private String guid = "";
    /**
     * userType, evaluate and workSize are ints defaulting to 0; no range is checked when they are
     * set.
     */
    private int userType;
    private int evaluate;
    private String photo = "";
    private String bigPhoto = "";
    private String distance = "";
    private String salary = "";
    private int workSize;

    /**
     * Does nothing; all start values come from the field initializers, and a subclass's implicit
     * super() call runs them before the subclass constructor body.
     */
    public MemberBrief() {
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAge() {
        return age;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(int evaluate) {
        this.evaluate = evaluate;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setBigPhoto(String bigPhoto) {
        this.bigPhoto = bigPhoto;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public int getWorkSize() {
        return workSize;
    }

    public void setWorkSize(int workSize) {
        this.workSize = workSize;
    }
}
