/*
 * Mutable order record holding order id and status, customer name, phone and address, remark,
 * service type, date and time, creation time, an attached MemberPayment, product display strings
 * and a list of Android Bitmap images. The constructor empties the order and service strings and
 * field initializers empty the product strings, so every string getter returns "" on a fresh
 * object. items, payment and images start null and status starts at 0. Dates and times are kept as
 * strings and stored without parsing. Unlike MemberPayment, this class does not implement
 * Serializable.
 */
package com.brinero.jiawu.dto.member;

import android.graphics.Bitmap;

import java.util.List;

public class MemberOrder {
    private String orderId;
    /**
     * Raw List that the constructor explicitly sets to null, so code reading getItems must handle
     * null before iterating.
     */
    private List items;
    /**
     * status starts at the int default 0; the class keeps no list of allowed values.
     */
    private int status;
    private String customerName;
    private String contactPhone;
    private String address;
    private String remark;
    /**
     * Held by reference: the object passed to setPayment is the one getPayment returns, so edits
     * made to it are seen through the order.
     */
    private MemberPayment payment;
    private String serviceType;
    /**
     * serviceDate and serviceTime are separate strings; nothing here checks their format or
     * combines them into one moment.
     */
    private String serviceDate;
    private String serviceTime;
    private String createTime;
    /**
     * Product strings get their empty defaults from these initializers, which run before the
     * constructor body, so the constructor does not need to set them.
     */
    private String productDesc = "";
    private String productDistrict = "";
    private String productName = "";
    private String productPrice = "";
    private String productPriceUnit = "";
    private String productScheduleTime = "";
    private String productServerContent = "";
    private String productTitle = "";
    /**
     * Holds Bitmap objects themselves; the list is neither copied on set nor on get, and it starts
     * null.
     */
    private List<Bitmap> images;

    public MemberOrder() {
        this.orderId = "";
        this.customerName = "";
        this.contactPhone = "";
        this.address = "";
        this.remark = "";
        this.serviceType = "";
        this.serviceDate = "";
        this.serviceTime = "";
        this.createTime = "";
        // Routed through setItems, so a subclass override of setItems would run during
        // construction; the value written is null.
        this.setItems((List)null);
    }

    public String getOrderId() {
        return orderId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPayment(MemberPayment payment) {
        this.payment = payment;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List getItems() {
        return items;
    }

    public int getStatus() {
        return status;
    }

    public MemberPayment getPayment() {
        return payment;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductDistrict() {
        return productDistrict;
    }

    public void setProductDistrict(String productDistrict) {
        this.productDistrict = productDistrict;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductPriceUnit() {
        return productPriceUnit;
    }

    public void setProductPriceUnit(String productPriceUnit) {
        this.productPriceUnit = productPriceUnit;
    }

    public String getProductScheduleTime() {
        return productScheduleTime;
    }

    public void setProductScheduleTime(String productScheduleTime) {
        this.productScheduleTime = productScheduleTime;
    }

    public String getProductServerContent() {
        return productServerContent;
    }

    public void setProductServerContent(String productServerContent) {
        this.productServerContent = productServerContent;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public List<Bitmap> getImages() {
        return images;
    }

    public void setImages(List<Bitmap> images) {
        this.images = images;
    }
}
