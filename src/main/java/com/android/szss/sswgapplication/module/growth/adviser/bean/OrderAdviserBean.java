package com.android.szss.sswgapplication.module.growth.adviser.bean;

import java.util.ArrayList;

/**
 * Reply to the query for an order's rating form (rate/wait): data holds the shop part, the goods
 * parts and the shop-assistant part, each with its rateStatus.
 */
public class OrderAdviserBean {

    private boolean success;

    private String code;

    private String message;

    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The parts of one order to rate.
     */
    public static class DataBean {

        private ShopAdviserBean shop;

        private ArrayList<GoodsAdviserBean> goods;

        private AdviserShopAssistantBean shopAssistant;

        public ShopAdviserBean getShop() {
            return shop;
        }

        public ArrayList<GoodsAdviserBean> getGoods() {
            return goods;
        }

        public AdviserShopAssistantBean getShopAssistant() {
            return shopAssistant;
        }
    }
}
