/*
 * WorkUser is a serializable profile of one worker: identifiers, names, photo, phone, sex, a skill
 * list and an evaluation count. The constructor sets strings to empty, skills to an empty
 * ArrayList and evaluateCount to -1, while userSex keeps the int default 0; toString lists every
 * field for logging.
 */
package com.brinero.jiawu.dto.member;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorkUser implements Serializable {

    private String userGuid;
    private String companyGuid;
    private String userRealName;
    private String userName;
    private String userPhoto;
    /**
     * Raw list; serializing a WorkUser also serializes its elements, so they must be Serializable
     * or writing fails with NotSerializableException.
     */
    private List skills;
    private int evaluateCount;
    private int userSex;
    private String userPhone;

    public WorkUser () {
        userGuid = "";
        companyGuid = "";
        userRealName = "";
        userName = "";
        userPhoto = "";
        skills = new ArrayList();
        // -1 marks a count that has not been set, distinct from a real count of 0.
        evaluateCount = -1;
        userPhone = "";
    }

    public String getUserGuid() {
        return userGuid;
    }

    //////////////////////////////////////////////////////
    // Setter
    //////////////////////////////////////////////////////

    public void setEvaluateCount(int evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    public void setUserPhone(String mobile) {
        this.userPhone = mobile;
    }

    public void setSkills(List skills) {
        this.skills = skills;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public List getSkills() {
        return skills;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public int getEvaluateCount() {
        return evaluateCount;
    }

    public int getUserSex() {
        return userSex;
    }

    @Override
    public String toString() {
        // The labels differ from the names here: the class prints as UserOfWorkName and
        // evaluateCount as userEvaluateEmployee, so log searches must use those labels.
        return "UserOfWorkName [userGuid=" + userGuid + ", companyGuid="
                + companyGuid + ", userRealName=" + userRealName + ", userName="
                + userName + ", userPhoto=" + userPhoto + ", skills=" + skills
                + ", userEvaluateEmployee=" + evaluateCount
                + ", userSex=" + userSex + ", userPhone=" + userPhone + "]";
    }
}
