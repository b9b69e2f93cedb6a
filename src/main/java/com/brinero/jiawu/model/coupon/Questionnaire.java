package com.brinero.jiawu.model.coupon;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 问卷
 *
 */
public class Questionnaire implements Serializable {

	private String author;
	private String formName;
	private String formId;
	private String remark;

	private String[] questionKeys;
	private Map answers;

	public Questionnaire() {
		author = "";
		formName = "";
		formId = "";
		remark = "";

		// Known question keys; each one is pre-filled with "" in the constructor.
		questionKeys = new String[] { "k.k_specialty", "k.k_workE",
				"k.k_yszgZ", "k.k_zjType", "k.k_other", "k.k_zhujia",
				"k.k_language", "k.k_familyQJ", "k.k_familyPR",
				"k.k_oldAfter", "k.k_yiyuanpeihu", "k.k_youerhuli" };
		answers = new HashMap();
		
		// Every known question starts with an empty answer
		for (int i = 0; i < questionKeys.length; i++) 
			answers.put(questionKeys[i], "");
	}

	/**
	 * @return the formId
	 */
	public String getFormId() {
		return formId;
	}

	/**
	 * @param formId
	 *            the formId to set
	 */
	public void setFormId(String formId) {
		this.formId = formId;
	}

	/**
	 * @param key
	 *            the question key
	 * @param value
	 *            the answer to store
	 */
	public void putAnswer(String key, String value) {
		// Accepts any key, including one outside questionKeys, and replaces any earlier answer.
		answers.put(key, value);
	}

	/**
	 * 获取调查问卷人
	 */
	public String getAuthor() {
		return this.author;
	}

	/**
	 * 设置调查问卷人
	 */
	public void setAuthor(String author) {
		this.author = author;
	}

	/**
	 * 获取问卷名称
	 */
	public String getFormName() {
		return this.formName;
	}

	/**
	 * 设置问卷名称
	 */
	public void setFormName(String formName) {
		this.formName = formName;
	}

	/**
	 * 获取备注
	 */
	public String getRemark() {
		return this.remark;
	}

	/**
	 * 设置备注
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * 获取问题的答案
	 */
	public String getAnswer(String key) {
		// Returns "" for a known key that has no answer yet, and null for an unknown key.
		return (String) answers.get(key);
	}

}
