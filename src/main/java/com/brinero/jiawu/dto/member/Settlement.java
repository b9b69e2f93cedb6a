/*
 * Settlement is a serializable payment record for an order: amounts paid, refunded and owed,
 * counts of payments and refunds, payer, method, state and two timestamps. The constructor zeroes
 * numbers, empties strings and sets payTime and finishTime to one shared Date, while settleNo
 * stays null. The two Date setters ignore null, so those getters never return null.
 */
package com.brinero.jiawu.dto.member;

import java.io.Serializable;

public class Settlement implements Serializable {

    private String settleNo;
    private int payCount;
    private int refundCount;
    private String payerName;
    private java.util.Date payTime;
    private String payMethod;
    /**
     * Amounts are float, which holds about seven significant digits: 12345678.9 is stored as
     * 12345679, so larger totals lose cents.
     */
    private float totalAmount;
    private float paidAmount;
    private float refundAmount;
    private java.util.Date finishTime;
    private int payState;

    public Settlement() {
        // payTime and finishTime receive the same Date object; Date is mutable, so setTime on one
        // getter's result changes the other until a setter replaces it.
        java.util.Date date = new java.util.Date();

        this.payCount = 0;
        this.refundCount = 0;
        this.payerName = "";
        this.payTime = date;
        this.payMethod = "";
        this.totalAmount = 0;
        this.paidAmount = 0;
        this.refundAmount = 0;
        this.finishTime = date;
        this.payState = 0;
    }

    public String getPayerName() {
        return payerName;
    }

    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public void setPayTime(java.util.Date payTime) {
        // A null argument keeps the current time rather than clearing it; setFinishTime behaves
        // the same.
        if (payTime != null) {
            this.payTime = payTime;
        }
    }

    public java.util.Date getPayTime() {
        return payTime;
    }

    public void setPaidAmount(float paidAmount) {
        this.paidAmount = paidAmount;
    }

    public void setPayCount(int payCount) {
        this.payCount = payCount;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public void setFinishTime(java.util.Date finishTime) {
        if (finishTime != null) {
            this.finishTime = finishTime;
        }
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setRefundAmount(float refundAmount) {
        this.refundAmount = refundAmount;
    }

    public void setRefundCount(int refundCount) {
        this.refundCount = refundCount;
    }

    public void setSettleNo(String settleNo) {
        this.settleNo = settleNo;
    }

    public float getTotalAmount() {
        return totalAmount;
    }

    public float getPaidAmount() {
        return paidAmount;
    }

    public float getRefundAmount() {
        return refundAmount;
    }

    public java.util.Date getFinishTime() {
        return finishTime;
    }

    public int getPayState() {
        return payState;
    }

    public int getPayCount() {
        return payCount;
    }

    public int getRefundCount() {
        return refundCount;
    }
}
