package com.android.szss.sswgapplication.common.bean;

/**
 * Reply to the member query; memberInfo holds the current member's profile.
 */
public class MemberQueryBean extends BaseBean {

    private MemberInfoBean memberInfo;

    public MemberInfoBean getMemberInfo() {
        return memberInfo;
    }
}
