package com.android.szss.sswgapplication.common.bean;

/**
 * Reply to registering a member. Only the reply envelope is read.
 */
public class RegisterBean extends BaseBean {
}
