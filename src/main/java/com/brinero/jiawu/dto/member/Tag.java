/*
 * Tag extends MemberBrief with four string fields, code, keyword, category and detail, each left
 * null by the empty constructor, which only runs MemberBrief's no-argument constructor implicitly.
 */
package com.brinero.jiawu.dto.member;

public class Tag extends MemberBrief {

    private String code;
    private String keyword;
    private String category;
    private String detail;

    public Tag () {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getDetail() {
        return detail;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
