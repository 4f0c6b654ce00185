package com.android.szss.sswgapplication.common.bean;

/**
 * Reply to resetting a forgotten password. Only the reply envelope is read.
 */
public class ForgetPasswordBean extends BaseBean {
}
