/*
 * Serializable user profile carrying an account name, nickname, contact details, job fields, a
 * signature, a remark and a photo reference, plus integer age, status, points, level, score and
 * rank. Every field has one setter and one getter that store and return the value as given. As a
 * result no field depends on another and nothing is validated. Strings default to null and ints to
 * 0 until set.
 */
package com.brinero.jiawu.message.model;

import java.io.Serializable;

public class UserProfile implements Serializable {

	private String username; // 账号
	private String nickname; // 昵称
	/**
	 * age is a plain int with no range check, so 0 means either unset or an explicit zero.
	 */
	private int age; // 年龄
	private String hometown; // 家乡
	private String phone; // 电话
	private String email; // 邮箱
	private String department; // 部门
	private String position; // 职位
	private String occupation; // 职业
	private String signature; // 信息
	private String remark; // 备注
	private String photo; // 头像
	/**
	 * The meaning of each status code is not defined in this class; callers pass in and read back
	 * the raw number.
	 */
	private int status; // 状态
	/**
	 * points, level, score and rank are separate ints, and setting one never recomputes another.
	 * Whoever changes points or score must also update level or rank if those should follow.
	 */
	private int points; // 积分
	private int level; // 等级
	private int score; // 得分
	private int rank; // 排名

	/**
	 * 账号
	 * 
	 * @return
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * 账号
	 * 
	 * @param username
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * 昵称
	 * 
	 * @return
	 */
	public String getNickname() {
		return nickname;
	}

	/**
	 * 昵称
	 * 
	 * @param nickname
	 */
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setAge(int age) {
		this.age = age;
	}

	/**
	 * 年龄
	 * 
	 * @return
	 */
	public int getAge() {
		return age;
	}

	public void setHometown(String hometown) {
		this.hometown = hometown;
	}

	public String getHometown() {
		return hometown;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public String getOccupation() {
		return occupation;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getPosition() {
		return position;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getDepartment() {
		return department;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getSignature() {
		return signature;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getPhoto() {
		return photo;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public int getPoints() {
		return points;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getLevel() {
		return level;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getScore() {
		return score;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getRank() {
		return rank;
	}

}
