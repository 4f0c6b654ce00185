package com.android.szss.sswgapplication.common.bean;

/**
 * Reply to adding a rating (rate/add). Only the reply envelope is read.
 */
public class AddAdviserBean extends BaseBean {
}
