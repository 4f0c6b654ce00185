package com.android.szss.sswgapplication.common.bean;

/**
 * Reply to asking for an SMS code. Only the reply envelope is read.
 */
public class GetAuthCodeBean extends BaseBean {
}
