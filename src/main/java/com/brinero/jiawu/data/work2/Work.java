/*
 * Serializable work entry whose text fields default to empty strings instead of null, so readers
 * get "" for any value never set. The two counts are held as strings starting at "0", exist starts
 * at 0 and rank at -1. The property list stays null until setProperties is called.
 */
package com.brinero.jiawu.data.work2;

import java.io.Serializable;
import java.util.List;

/**
 * 工作
 */
@SuppressWarnings("serial")
public class Work implements Serializable{
	//工作主键
	private String workGuid="";
	//工作名称
	private String workName="";
	//父工作id
	private String parentGuid="";
	//工作图标
	private String workPhoto="";
	//中介数量
	private String intermediaryCount="0";
	//下属职位数量
	private String postCount="0";
	private int exist=0;
	//单位
	private String unit="";
	//属性
	List properties =null;
	private String remark = "";
	private int rank=-1;
	public List getProperties() {
		return properties;
	}

	public void setExist(int exist){
		this.exist = exist;
	}
	public void setWorkGuid(String workGuid) {
		this.workGuid = workGuid;
	}
	public void setProperties(List properties) {
		this.properties = properties;
	}
	public String getWorkGuid() {
		return workGuid;
	}
	public void setRank(int rank){
		this.rank = rank;
	}
	public void setWorkName(String workName) {
		this.workName = workName;
	}
	public String getWorkName() {
		return workName;
	}
	public void setParentGuid(String parentGuid) {
		this.parentGuid = parentGuid;
	}
	public String getParentGuid() {
		return parentGuid;
	}
	public void setWorkPhoto(String workPhoto) {
		this.workPhoto = workPhoto;
	}
	public String getWorkPhoto() {
		return workPhoto;
	}
	public void setUnit(String unit){
		this.unit = unit;
	}
	public int getExist(){
		return exist;
	}
	public void setRemark(String remark){
		this.remark=remark;
	}
	public String getUnit(){
		return unit;
	}
	public String getRemark(){
		return remark;
	}
	public int getRank(){
		return rank;
	}
	/**
	 * Prints key, name, parent, icon, both counts, exist, unit and properties, but not remark or
	 * rank.
	 */
	@Override
	public String toString() {
		return "Work [workGuid=" + workGuid + ", workName=" + workName
				+ ", parentGuid=" + parentGuid + ", workPhoto=" + workPhoto
				+ ", intermediaryCount=" + intermediaryCount + ", postCount="
				+ postCount + ", exist=" + exist + ", unit=" + unit
				+ ", properties=" + properties + "]";
	}
}
