package com.android.szss.sswgapplication.common.bean;

import java.io.Serializable;

/**
 * One order row, shared by the rating lists and the privilege (prize / exchange) lists. It is
 * Serializable because the rating list hands the chosen order to the rating detail screen.
 */
public class OrderBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String orderNo;

    /**
     * The store's id, digits as text; the rating detail screen asks for the order by it.
     */
    private String storeId;

    private String storeName;

    /**
     * 0 is a prize order, any other value an exchange order.
     */
    private int type;

    /**
     * 0 open (can be cancelled or shown as a code), 1 received, 2 cancelled, 3 expired.
     */
    private int tradeStatus;

    private String productName;

    private String imageUrl;

    private int num;

    private int pineNutCoin;

    private int senateValue;

    private String dutyTime;

    private String payTime;

    public String getOrderNo() {
        return orderNo;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public int getType() {
        return type;
    }

    public int getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(int tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public String getProductName() {
        return productName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getNum() {
        return num;
    }

    public int getPineNutCoin() {
        return pineNutCoin;
    }

    public int getSenateValue() {
        return senateValue;
    }

    public String getDutyTime() {
        return dutyTime;
    }

    public String getPayTime() {
        return payTime;
    }
}
