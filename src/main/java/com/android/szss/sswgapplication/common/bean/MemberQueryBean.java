package com.android.szss.sswgapplication.common.bean;

/**
 * Reply to the member query; memberInfo holds the current member's profile.
 */
public class MemberQueryBean {

    private boolean success;

    private String code;

    private String message;

    private MemberInfoBean memberInfo;

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public MemberInfoBean getMemberInfo() {
        return memberInfo;
    }
}
