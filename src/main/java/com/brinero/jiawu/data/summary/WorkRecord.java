/*
 * Plain mutable bean for one work entry, holding its key, name, parent key, icon and unit; every
 * field starts as null and is read and written only through the matching getter and setter, with
 * no checks.
 */
package com.brinero.jiawu.data.summary;

/**
 * 工作
 */
public class WorkRecord {
	//工作主键
	private String workGuid;
	//工作名称
	private String workName;
	//父工作id
	private String parentGuid;
	//工作图标
	private String workPhoto;
	//单位
	private String unit;
	
	public String getWorkGuid() {
		return workGuid;
	}
	public void setWorkGuid(String workGuid) {
		this.workGuid = workGuid;
	}
	public String getWorkName() {
		return workName;
	}
	public void setWorkName(String workName) {
		this.workName = workName;
	}
	
	public String getParentGuid() {
		return parentGuid;
	}
	public void setParentGuid(String parentGuid) {
		this.parentGuid = parentGuid;
	}
	public String getWorkPhoto() {
		return workPhoto;
	}
	public void setWorkPhoto(String workPhoto) {
		this.workPhoto = workPhoto;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
}
