package com.android.szss.sswgapplication.common.bean;

/**
 * Reply to cancelling an exchange order. Only the reply envelope is read.
 */
public class CancelOrderBean extends BaseBean {
}
