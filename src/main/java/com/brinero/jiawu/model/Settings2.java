package com.brinero.jiawu.model;

import java.io.Serializable;

/**
 * Every String field starts as "" rather than null, so getters on a new instance never return null
 * until a setter stores one.
 */
public class Settings2 implements Serializable {

	private String title;
	private int mode;
	private String summary;
	private int count;
	private String path;
	private String bankName;
	private String code;
	private int limit;

	public Settings2() {
		title = "";
		summary = "";
		// The starting mode is 2, not 0, so code that reads 0 as "unset" will not match a new
		// instance.
		mode = 2;
		path = "";
		bankName = "";
		count = 0;
		code = "";
		// limit starts at -1, which a new instance uses to tell "not set" apart from a real limit
		// of 0.
		limit = -1;
	}

	public String getTitle() {
		return this.title;
	}

	/**
	 * @param mode
	 *            the mode to set
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the summary
	 */
	public String getSummary() {
		return summary;
	}

	/**
	 * @param count
	 *            the count to set
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * @param summary
	 *            the summary to set
	 */
	public void setSummary(String summary) {
		this.summary = summary;
	}

	/**
	 * @return the mode
	 */
	public int getMode() {
		return mode;
	}

	/**
	 * @param limit
	 *            the limit to set
	 */
	public void setLimit(int limit) {
		this.limit = limit;
	}

	/**
	 * @param path
	 *            the path to set
	 */
	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * @return the path
	 */
	public String getPath() {
		return path;
	}

	/**
	 * @param bankName
	 *            the bankName to set
	 */
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

	/**
	 * @param code
	 *            the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * @return the limit
	 */
	public int getLimit() {
		return limit;
	}

	/**
	 * @return the bankName
	 */
	public String getBankName() {
		return bankName;
	}

}
