package com.android.szss.sswgapplication.common.bean;

import java.util.List;

/**
 * One page of orders to rate (type 0) or already rated (type 1); data holds the orders.
 */
public class AdviserOrderListBean extends BaseBean {

    private List<OrderBean> data;

    public List<OrderBean> getData() {
        return data;
    }
}
