package com.android.szss.sswgapplication.module.home.pojo;

import com.android.szss.sswgapplication.common.bean.BaseBean;

import java.util.List;

/**
 * One page of a feeding card's spending records.
 */
public class FeedingCardRecordsPOJO extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One spending record. consumeMoney is sent as text holding a number, e.g. "12.5".
     */
    public static class DataBean {

        private String consumeMoney;

        private String storeName;

        private String orderNo;

        private String consumeDate;

        public String getConsumeMoney() {
            return consumeMoney;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getConsumeDate() {
            return consumeDate;
        }
    }
}
