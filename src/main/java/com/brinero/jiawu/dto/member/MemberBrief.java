package com.brinero.jiawu.dto.member;

/**
 * Base class for MemberContact and MemberDetail. age can be set but not read here, and nickname
 * starts null.
 */
public class MemberBrief {
    private int age;
    private String nickname;

    public MemberBrief() {
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
