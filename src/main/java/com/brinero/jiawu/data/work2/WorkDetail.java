/*
 * Detail view of a work entry with key, name, icon, unit, parent key and an exist flag; strings
 * default to empty and exist to 0, and every accessor is a direct field read or write.
 */
package com.brinero.jiawu.data.work2;

/**
 * 工作
 */
public class WorkDetail {
	//工作主键
	private String workGuid="";
	//工作名称
	private String workName="";
	//工作图标
	private String workPhoto="";
	//工作单位
	private String unit ="";
	private String parentGuid = "";
	/**
	 * Starts at 0; setExist stores any int as given, with no range check.
	 */
	private int exist=0;
	
	
	public String getWorkGuid() {
		return workGuid;
	}
	public void setExist(int exist){
		this.exist=exist;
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
	public String getParentGuid() {
		return parentGuid;
	}
	public void setParentGuid(String parentGuid) {
		this.parentGuid = parentGuid;
	}
	public int getExist() {
		return exist;
	}
	
	
}
