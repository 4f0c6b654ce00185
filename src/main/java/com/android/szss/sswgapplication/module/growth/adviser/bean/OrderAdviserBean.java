package com.android.szss.sswgapplication.module.growth.adviser.bean;

import com.android.szss.sswgapplication.common.bean.BaseBean;

import java.util.ArrayList;

/**
 * Reply to the query for an order's rating form (rate/wait): data holds the shop part, the goods
 * parts and the shop-assistant part, each with its rateStatus.
 */
public class OrderAdviserBean extends BaseBean {

    private DataBean data;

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
