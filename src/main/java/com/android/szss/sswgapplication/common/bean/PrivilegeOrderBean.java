package com.android.szss.sswgapplication.common.bean;

import java.util.List;

/**
 * One page of the member's prize (type 0) or exchange (type 1) orders; data holds the orders.
 */
public class PrivilegeOrderBean {

    private boolean success;

    private String code;

    private String message;

    private List<OrderBean> data;

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<OrderBean> getData() {
        return data;
    }
}
