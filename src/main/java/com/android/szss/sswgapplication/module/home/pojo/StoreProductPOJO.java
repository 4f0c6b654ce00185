package com.android.szss.sswgapplication.module.home.pojo;

import com.android.szss.sswgapplication.common.bean.BaseBean;

import java.util.List;

/**
 * A store's product lists for the feeding store page: new products, top sellers and top rated.
 */
public class StoreProductPOJO extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The three product lists of one store.
     */
    public static class DataBean {

        private List<NewProductsBean> newProducts;

        private List<SaleTopProductsBean> saleTopProducts;

        private List<ScoreTopProductsBean> scoreTopProducts;

        public List<NewProductsBean> getNewProducts() {
            return newProducts;
        }

        public List<SaleTopProductsBean> getSaleTopProducts() {
            return saleTopProducts;
        }

        public List<ScoreTopProductsBean> getScoreTopProducts() {
            return scoreTopProducts;
        }

        /**
         * A recommended new product; only its image is shown.
         */
        public static class NewProductsBean {

            private String imageUrl;

            public String getImageUrl() {
                return imageUrl;
            }
        }

        /**
         * A top-selling product. num is the sales count as text; a decimal part is cut off when
         * shown.
         */
        public static class SaleTopProductsBean {

            private String imageUrl;

            private String productName;

            private String num;

            public String getImageUrl() {
                return imageUrl;
            }

            public String getProductName() {
                return productName;
            }

            public String getNum() {
                return num;
            }
        }

        /**
         * A top-rated product. num is the score as text.
         */
        public static class ScoreTopProductsBean {

            private String imageUrl;

            private String productName;

            private String num;

            public String getImageUrl() {
                return imageUrl;
            }

            public String getProductName() {
                return productName;
            }

            public String getNum() {
                return num;
            }
        }
    }
}
