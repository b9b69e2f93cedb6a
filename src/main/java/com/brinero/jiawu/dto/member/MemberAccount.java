/*
 * Account name and password pair, both empty strings after construction. Setters store the given
 * value as is, null included, and the class is not Serializable.
 */
package com.brinero.jiawu.dto.member;

public class MemberAccount {
    private String account;
    private String password;

    public MemberAccount() {
        this.account = "";
        this.password = "";
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
