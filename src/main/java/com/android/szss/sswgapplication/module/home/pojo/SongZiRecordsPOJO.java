package com.android.szss.sswgapplication.module.home.pojo;

import java.util.List;

/**
 * One page of pine-nut coin records.
 */
public class SongZiRecordsPOJO {

    private boolean success;

    private String code;

    private String message;

    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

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
