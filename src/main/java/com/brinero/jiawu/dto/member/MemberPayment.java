/*
 * Serializable payment record: channel, payer name, pay status, count, serial and transaction ids,
 * retry count, state, and guid, price, unit, type, size and a property string. The constructor
 * empties channel, payerName, serial and transactionId, zeros payStatus, count and retryCount, and
 * sets state to 1. guid, unit and propStr stay null while price, type and size stay 0. setWorkload
 * is a second way to write count, so getCount returns whichever of setCount or setWorkload ran
 * last.
 */
package com.brinero.jiawu.dto.member;

import java.io.Serializable;

public class MemberPayment implements Serializable {
    private String channel;
    private String payerName;
    private int payStatus;
    private int count;
    private String serial;
    private String transactionId;
    /**
     * retryCount starts at 0 and is only changed through setRetryCount; nothing here increments
     * it.
     */
    private int retryCount;
    private int state;
    private String guid;
    /**
     * Price is an int with no scale or currency kept in this class; unit is a separate string that
     * starts null.
     */
    private int price;
    private String unit;
    private int type;
    private String propStr;
    private int size;

    public MemberPayment() {
        this.channel = "";
        this.payerName = "";
        // Goes through setPayStatus, so an overriding subclass setter would run during
        // construction.
        this.setPayStatus(0);
        this.count = 0;
        this.serial = "";
        this.transactionId = "";
        this.retryCount = 0;
        // The only field given a non-zero start value; every other number begins at 0.
        this.state = 1;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPayerName() {
        return payerName;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getSerial() {
        return serial;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getState() {
        return state;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPropStr(String propStr) {
        this.propStr = propStr;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /** An order item's workload is its count, as the item lists show it ("× 2"). */
    public void setWorkload(int workload) {
        // For example setCount(3) followed by setWorkload(2) leaves getCount() returning 2, since
        // both write the same field.
        this.count = workload;
    }
}
