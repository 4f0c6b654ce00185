package com.android.szss.sswgapplication.common.bean;

/**
 * Reply to the personal statistics query. Only the reply envelope is read.
 */
public class StatisticsBean extends BaseBean {
}
