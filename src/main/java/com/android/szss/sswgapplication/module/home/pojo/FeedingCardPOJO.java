package com.android.szss.sswgapplication.module.home.pojo;

import com.android.szss.sswgapplication.common.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the member's feeding cards, without spending (type 0) or with spending (type 1).
 */
public class FeedingCardPOJO extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One feeding card. Serializable because the card lists pass it to the card detail screen. The
     * money values are amounts in yuan; cardMoney is the face value (500, 200 or other).
     */
    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String cardNo;

        private double cardMoney;

        private double balance;

        private double consumeMoney;

        private int status;

        public String getCardNo() {
            return cardNo;
        }

        public double getCardMoney() {
            return cardMoney;
        }

        public double getBalance() {
            return balance;
        }

        public double getConsumeMoney() {
            return consumeMoney;
        }

        /**
         * 0 normal (ConstantUtil.TYPE_NORMAL), 2 reported lost (ConstantUtil.TYPE_LOST).
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
