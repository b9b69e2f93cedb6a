/*
 * Extends MemberBrief with contact details: phone, contact name, email, address and remark, plus
 * rank and sortOrder. Only intermediaryName has an initializer, so the other new strings start
 * null rather than empty, unlike most inherited strings, and the two new ints start at 0.
 */
package com.brinero.jiawu.dto.member;

public class MemberContact extends MemberBrief {
    private int rank;
    private String phone;
    private String contactName;
    private String email;
    private String address;
    private int sortOrder;
    private String remark;
    private String intermediaryName = "";

    /**
     * Empty; the implicit super() call still runs MemberBrief's field initializers first, so
     * inherited strings such as guid and photo start empty.
     */
    public MemberContact() {
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIntermediaryName() {
        return intermediaryName;
    }

    public void setIntermediaryName(String intermediaryName) {
        this.intermediaryName = intermediaryName;
    }
}
