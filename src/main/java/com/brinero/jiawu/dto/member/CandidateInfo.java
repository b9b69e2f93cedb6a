/*
 * Plain data holder whose public fields carry a candidate count, a flag and one candidate's
 * profile values, with no logic of its own.
 */
package com.brinero.jiawu.dto.member;

/**
 * Candidate count of a requirement and the first candidate's short profile
 * (RequirementHttp.getCandidateInfo).
 */
public class CandidateInfo {
    public int count;
    public boolean hasCandidate;
    public String realName;
    public String photo;
    public int evaluate;
    public String remark;
    public int price;
    public int orderCount;
    public int userType;
}
