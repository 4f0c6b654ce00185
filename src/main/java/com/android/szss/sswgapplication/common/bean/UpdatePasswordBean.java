package com.android.szss.sswgapplication.common.bean;

/**
 * Reply to changing the password. Only the reply envelope is read.
 */
public class UpdatePasswordBean extends BaseBean {
}
