package com.android.szss.sswgapplication.module.home.pojo;

import com.android.szss.sswgapplication.common.bean.BaseBean;
/**
 * Reply to binding a feeding card or reporting it lost. Only the reply envelope is read.
 */
public class BindOrLostPOJO extends BaseBean {
}
