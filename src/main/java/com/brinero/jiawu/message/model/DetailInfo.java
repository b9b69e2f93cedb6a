/*
 * Generic serializable record of descriptive text fields, integer measures and one untyped item
 * list. It is filled and read only through plain setters and getters, with no checks, no defaults
 * beyond Java's and no values derived from one another. Strings start as null and ints as 0, so a
 * reader cannot tell an unset number from an explicit zero.
 */
package com.brinero.jiawu.message.model;

import java.io.Serializable;
import java.util.List;

public class DetailInfo implements Serializable {

	/**
	 * Any string is accepted, since setCode stores its argument unchanged and getCode returns it
	 * as is.
	 */
	private String code;// 编号,码
	private String title;// 标题
	private String subtitle;// 副标题
	private String summary;// 摘要
	private String header;
	private String footer;
	private String caption;
	private String detail;// 详情
	private String note;
	private String remark;
	private String label;
	private String alias;
	private String category;//类别
	private String flag;
	private String mode;
	private String path;// 路径
	private String link;// 链接
	private String author;// 作者
	private String editor;// 编辑
	private String origin;// 来源
	private String region;// 地区
	/**
	 * count, index and sequence are plain ints with no bounds, so negative values or overflow from
	 * a caller's arithmetic pass through untouched.
	 */
	private int count;
	private int index;
	private int sequence;
	private String tag;// 标签
	/**
	 * Rating, priority and limit have no enforced range; 0 is both the default and a legal value.
	 */
	private int rating;// 评分
	private int priority;// 优先级
	private int limit;// 限定
	/**
	 * weight, height, width and depth carry no unit in this class, and none of them is checked
	 * against the others.
	 */
	private int weight;
	private int height;// 高度
	private int width;// 宽度
	private int depth;// 深度
	private String grade;// 等第
	private String owner;// 所属
	private int level;
	private String group;
	/**
	 * version starts at 0 on a new instance and changes only when setVersion is called; nothing
	 * here increments it.
	 */
	private int version;// 版次,版本
	/**
	 * Raw List with no element type, so any objects can be stored and readers must cast them.
	 * Serializing this object also serializes the list, which fails if any element is not
	 * Serializable.
	 */
	private List items;//集合

	public void setWidth(int width) {
		this.width = width;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list show
	 * through getItems, and passing null clears the field.
	 */
	public void setItems(List items) {
		this.items = items;
	}

	public int getWidth() {
		return width;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getDepth() {
		return depth;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getCode() {
		return code;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getTitle() {
		return title;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getSummary() {
		return summary;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getVersion() {
		return version;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getPriority() {
		return priority;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public int getRating() {
		return rating;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getTag() {
		return tag;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getLink() {
		return link;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getOwner() {
		return owner;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getRegion() {
		return region;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getCount() {
		return count;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public int getIndex() {
		return index;
	}

	public void setEditor(String editor) {
		this.editor = editor;
	}

	public int getLevel() {
		return level;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getRemark() {
		return remark;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public int getWeight() {
		return weight;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public int getHeight() {
		return height;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getCategory() {
		return category;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getDetail() {
		return detail;
	}

	public void setFooter(String footer) {
		this.footer = footer;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	/**
	 * Returns the stored reference itself, so a caller can change the list held by this object;
	 * the result is null if setItems was never called.
	 */
	public List getItems() {
		return items;
	}

}
