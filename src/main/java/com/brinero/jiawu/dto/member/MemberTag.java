/*
 * Serializable pair of an account and a tag name, both empty after construction; setters store the
 * given strings as they are.
 */
package com.brinero.jiawu.dto.member;

import java.io.Serializable;

public class MemberTag implements Serializable {
    private String account;
    private String tagName;

    public MemberTag() {
        this.account = "";
        this.tagName = "";
    }

    public String getTagName() {
        return tagName;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
