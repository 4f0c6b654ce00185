package com.android.szss.sswgapplication.common.bean;

/**
 * Reply to marking a kingdom letter as read. Only the reply envelope is read.
 */
public class ReadLetterBean extends BaseBean {
}
