package com.android.szss.sswgapplication.common.bean;

import java.util.List;

/**
 * One page of orders to rate (type 0) or already rated (type 1); data holds the orders.
 */
public class AdviserOrderListBean {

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
