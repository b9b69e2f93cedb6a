package com.brinero.jiawu.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Fields start as "" or fixed numbers, but orderNo is left out of the constructor and stays null
 * until setOrderNo receives a non-null value.
 */
public class OrderRecord implements Serializable {

	private String orderNo;
	private String customerName;
	private String paymentMethod;
	private String status;
	private String remark;
	private int priority;
	private String title;
	private int quantity;
	private int sequence;
	private String reference;
	private String note;
	private int totalCount;
	private int rank;
	private String extra;
	private String barcode;
	private int level;
	private String description;
	private String location;
	private int retryCount;
	private String phone;
	private String email;
	private String website;
	private Date createTime;
	private String startDate;
	private String endDate;
	private int maxLimit;
	private String tag;
	private int score;
	private int flag;
	private int rating;

	public OrderRecord() {
		customerName = "";
		paymentMethod = "";
		status = "";
		remark = "";
		priority = 0;
		title = "";
		quantity = 0;
		// sequence, totalCount, rank and maxLimit start at -1, so a new record can be told apart
		// from one whose value was set to 0.
		sequence = -1;
		reference = "";
		note = "";
		totalCount=-1;
		rank = -1;
		extra = "";
		barcode = "";
		level = 0;
		description = "";
		location = "";
		// retryCount starts at 2 and flag at 1, so these are not zero-defaults like the other
		// ints.
		retryCount = 2;
		phone = "";
		email = "";
		website = "";
		// createTime is the moment the record was built, not when any setter ran.
		createTime = new Date();
		startDate = "";
		endDate = "";
		maxLimit = -1;
		tag = "";
		score = 0;
		flag = 1;
		rating = 0;
	}

	public int getScore() {
		return score;
	}

	public int getRating() {
		return rating;
	}

	public String getTag() {
		return tag;
	}

	// Negative values are stored as 0
	public void setPriority(int priority) {
		// Clamps, so getPriority never returns a negative value.
		if (priority < 0) {
			this.priority = 0;
		} else {
			this.priority = priority;
		}
	}

	/**
	 * @param tag
	 *            the tag to set
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * @param createTime
	 *            the createTime to set
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * @return the remark
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * @param quantity
	 *            the quantity to set
	 */
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCustomerName() {
		return customerName;
	}

	/**
	 * @param sequence
	 *            the sequence to set
	 */
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public void setCustomerName(String customerName) {
		// Null becomes "", so getCustomerName never returns null. The same holds for paymentMethod
		// and status.
		this.customerName = customerName == null ? "" : customerName;
	}

	public String getPaymentMethod() {
		return paymentMethod;
	}

	/**
	 * @param totalCount
	 *            the totalCount to set
	 */
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod == null ? "" : paymentMethod;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param rank
	 *            the rank to set
	 */
	public void setRank(int rank) {
		this.rank = rank;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(String status) {
		this.status = status == null ? "" : status;
	}

	public int getPriority() {
		return priority;
	}

	// Negative values are stored as 0
	public void setLevel(int level) {
		// Clamps, so getLevel never returns a negative value.
		if (level < 0) {
			this.level = 0;
		} else {
			this.level = level;
		}
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public void setOrderNo(String orderNo) {
		// A null argument is ignored and the old value stays, unlike setCustomerName, which stores
		// "". reference, barcode, location and phone follow the same rule.
		if (orderNo != null) {
			this.orderNo = orderNo;
		}
	}

	public int getQuantity() {
		return quantity;
	}

	/**
	 * @param score
	 *            the score to set
	 */
	public void setScore(int score) {
		this.score = score;
	}

	public void setReference(String reference) {
		if (reference != null) {
			this.reference = reference;
		}
	}

	public int getSequence() {
		return sequence;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setBarcode(String barcode) {
		if (barcode != null) {
			this.barcode = barcode;
		}
	}

	public String getOrderNo() {
		return orderNo;
	}

	/**
	 * @param rating
	 *            the rating to set
	 */
	public void setRating(int rating) {
		this.rating = rating;
	}

	public void setLocation(String location) {
		if (location != null) {
			this.location = location;
		}
	}

	/**
	 * @return the reference
	 */
	public String getReference() {
		return reference;
	}

	public void setPhone(String phone) {
		if (phone != null) {
			this.phone = phone;
		}
	}

	public int getTotalCount() {
		return totalCount;
	}

	/**
	 * Unlike the null-guarded setters, this one stores null as given, and so do setWebsite,
	 * setDescription, setNote and setExtra.
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * @return the rank
	 */
	public int getRank() {
		return rank;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	/**
	 * @return the barcode
	 */
	public String getBarcode() {
		return barcode;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the level
	 */
	public int getLevel() {
		return level;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	/**
	 * @return the location
	 */
	public String getLocation() {
		return location;
	}

	/**
	 * @param endDate
	 *            the endDate to set
	 */
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	/**
	 * @return the retryCount
	 */
	public int getRetryCount() {
		return retryCount;
	}

	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * @return the phone
	 */
	public String getPhone() {
		return phone;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getEmail() {
		return email;
	}

	/**
	 * @return the website
	 */
	public String getWebsite() {
		return website;
	}

	/**
	 * @return the createTime
	 */
	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @return the startDate
	 */
	public String getStartDate() {
		return startDate;
	}

	/**
	 * @return the endDate
	 */
	public String getEndDate() {
		return endDate;
	}

	/**
	 * @return the note
	 */
	public String getNote() {
		return note;
	}

	/**
	 * @return the extra
	 */
	public String getExtra() {
		return extra;
	}
}
