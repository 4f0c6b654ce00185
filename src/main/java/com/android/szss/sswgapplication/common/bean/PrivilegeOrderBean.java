package com.android.szss.sswgapplication.common.bean;

import java.util.List;

/**
 * One page of the member's prize (type 0) or exchange (type 1) orders; data holds the orders.
 */
public class PrivilegeOrderBean extends BaseBean {

    private List<OrderBean> data;

    public List<OrderBean> getData() {
        return data;
    }
}
