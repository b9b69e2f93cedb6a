/*
 * Serializable bundle of basic personal details for a member: name, phone, email, address, remark,
 * sex, age, identifiers, a candidate type and two raw lists. Together the constructor and field
 * initializers give every string an empty default, set sex to 1 and age to 0, and leave both lists
 * null. Accessors copy references straight in and out, with no validation.
 */
package com.brinero.jiawu.dto.member;

import java.io.Serializable;
import java.util.List;

public class MemberBase implements Serializable {
    private String userName;
    private String phone;
    private int sex;
    private String email;
    private int age;
    private String address;
    /**
     * Raw List with no element type; it stays null until setHobbies stores one, and the stored
     * list is the caller's own object.
     */
    private List hobbies;
    private String remark;
    private String userGuid = "";
    private String realName = "";
    private String photo = "";
    /**
     * candidateType has no initializer and the constructor does not set it, so it starts at 0.
     */
    private int candidateType;
    private String requirementGuid = "";
    /**
     * Null by default; getSkills returns the exact list that setSkills stored, so changes made
     * through either reference are seen by both.
     */
    private List skills;

    public MemberBase() {
        this.userName = "";
        this.phone = "";
        // Sex is written through the public setter, so a subclass overriding setSex would have its
        // version run here, before that subclass's own fields are initialized.
        this.setSex(1);
        this.email = "";
        this.age = 0;
        this.address = "";
        this.remark = "";
    }

    public String getRemark() {
        return remark;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setHobbies(List hobbies) {
        this.hobbies = hobbies;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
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

    public int getCandidateType() {
        return candidateType;
    }

    public void setCandidateType(int candidateType) {
        this.candidateType = candidateType;
    }

    public String getRequirementGuid() {
        return requirementGuid;
    }

    public void setRequirementGuid(String requirementGuid) {
        this.requirementGuid = requirementGuid;
    }

    public List getSkills() {
        return skills;
    }

    public void setSkills(List skills) {
        this.skills = skills;
    }
}
