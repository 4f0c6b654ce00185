package com.android.szss.sswgapplication.module.home.pojo;

import com.android.szss.sswgapplication.common.bean.BaseBean;

import java.util.List;

/**
 * One page of pine-nut coin records.
 */
public class SongZiRecordsPOJO extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One coin record. pineNutCoin is the shown amount as text (e.g. "+10"); the order number and
     * its time are empty for records without an order.
     */
    public static class DataBean {

        private String pineNutCoin;

        private String name;

        private String orderNo;

        private String dutyTime;

        public String getPineNutCoin() {
            return pineNutCoin;
        }

        public String getName() {
            return name;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getDutyTime() {
            return dutyTime;
        }
    }
}
