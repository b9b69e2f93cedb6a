/*
 * Candidate holds one person's name, phone, identity number, location, expected salary range,
 * skill list, rating and free-text comment as plain mutable fields. The constructor gives each
 * string field an empty value, the skill list an empty ArrayList and the rating -1, while both
 * salary bounds stay null; setters store their argument unchanged.
 */
package com.brinero.jiawu.dto.member;

import java.util.ArrayList;
import java.util.List;

public class Candidate {

    private String realName;
    private String mobile;
    private String idCard;
    private String cityName;
    private String province;
    /**
     * Both salary bounds are boxed Doubles that stay null until their setters run, so callers
     * unboxing getMinSalary or getMaxSalary must check for null first.
     */
    private Double minSalary;
    private Double maxSalary;
    private List skills;
    /**
     * Holds -1 from the constructor until setRating is called.
     */
    private int rating;
    private String comment;

    public Candidate() {
        realName = "";
        mobile = "";
        idCard = "";
        cityName = "";
        province = "";
        skills = new ArrayList();
        rating = -1;
        comment = "";
    }

    public String getRealName() {
        return realName;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setMinSalary(Double minSalary) {
        this.minSalary = minSalary;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * Keeps the caller's list itself, not a copy, and accepts null.
     */
    public void setSkills(List skills) {
        this.skills = skills;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMaxSalary(Double maxSalary) {
        this.maxSalary = maxSalary;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public Double getMinSalary() {
        return minSalary;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Double getMaxSalary() {
        return maxSalary;
    }

    public List getSkills() {
        return skills;
    }

    public int getRating() {
        return rating;
    }

    public String getComment() {
        return comment;
    }
}
