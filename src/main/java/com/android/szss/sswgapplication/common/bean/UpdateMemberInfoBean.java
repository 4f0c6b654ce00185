package com.android.szss.sswgapplication.common.bean;

/**
 * Reply to updating the member's profile fields. Only the reply envelope is read.
 */
public class UpdateMemberInfoBean extends BaseBean {
}
