package com.android.szss.sswgapplication.module.home.pojo;

import com.android.szss.sswgapplication.common.bean.BaseBean;

import java.util.List;

/**
 * One page of a store's ratings (type 0 all, 1 store, 2 goods).
 */
public class EvaluationPOJO extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The page: rates holds the ratings.
     */
    public static class DataBean {

        private List<RatesBean> rates;

        public List<RatesBean> getRates() {
            return rates;
        }

        /**
         * One rating: who wrote it, when, the average score, the text, its photos and whether it
         * rates the store (type 0) or a product (any other type, with productName).
         */
        public static class RatesBean {

            private int type;

            private String headImage;

            private String kingNick;

            private String productName;

            private String rateTime;

            private double averageScore;

            private String rateContent;

            private List<String> imageUrls;

            public int getType() {
                return type;
            }

            public String getHeadImage() {
                return headImage;
            }

            public String getKingNick() {
                return kingNick;
            }

            public String getProductName() {
                return productName;
            }

            public String getRateTime() {
                return rateTime;
            }

            public double getAverageScore() {
                return averageScore;
            }

            public String getRateContent() {
                return rateContent;
            }

            public List<String> getImageUrls() {
                return imageUrls;
            }
        }
    }
}
