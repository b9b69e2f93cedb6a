/*
 * Serializable key-value property attached to a work entry through workGuid, with an extra
 * free-text info field; all four strings start empty and are stored and returned unchanged.
 */
package com.brinero.jiawu.data.work2;

import java.io.Serializable;

/**
 * 工作属性
 */
@SuppressWarnings("serial")
public class WorkProperty implements Serializable{
	//父工作id
	private String workGuid="";
	private String propertyInfo="";
	//属性键
	private String propertyKey="";
	private String propertyValue="";
	
	public String getWorkGuid() {
		return workGuid;
	}
	public void setWorkGuid(String workGuid) {
		this.workGuid = workGuid;
	}
	public String getPropertyInfo() {
		return propertyInfo;
	}
	public void setPropertyInfo(String propertyInfo) {
		this.propertyInfo = propertyInfo;
	}
	public String getPropertyKey() {
		return propertyKey;
	}
	public void setPropertyKey(String propertyKey) {
		this.propertyKey = propertyKey;
	}
	public String getPropertyValue() {
		return propertyValue;
	}
	public void setPropertyValue(String propertyValue) {
		this.propertyValue = propertyValue;
	}
	/**
	 * Includes all four fields, so a value never set shows as nothing after its equals sign, for
	 * example propertyKey=.
	 */
	@Override
	public String toString() {
		return "WorkProperty [workGuid=" + workGuid + ", propertyInfo="
				+ propertyInfo + ", propertyKey=" + propertyKey
				+ ", propertyValue=" + propertyValue + "]";
	}
	
}
