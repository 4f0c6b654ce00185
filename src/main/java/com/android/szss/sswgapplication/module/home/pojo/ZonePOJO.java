package com.android.szss.sswgapplication.module.home.pojo;

import com.android.szss.sswgapplication.common.bean.BaseBean;

import java.util.List;

/**
 * All stores grouped by province and city, for the area / store chooser.
 */
public class ZonePOJO extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One province with its cities.
     */
    public static class DataBean {

        private String provinceName;

        private List<CitiesBean> cities;

        public String getProvinceName() {
            return provinceName;
        }

        public List<CitiesBean> getCities() {
            return cities;
        }

        /**
         * One city with its stores.
         */
        public static class CitiesBean {

            private String cityName;

            private List<StoresBean> stores;

            public String getCityName() {
                return cityName;
            }

            public List<StoresBean> getStores() {
                return stores;
            }

            /**
             * One store. storeId is a number sent as text.
             */
            public static class StoresBean {

                private String storeId;

                private String storeName;

                public String getStoreId() {
                    return storeId;
                }

                public String getStoreName() {
                    return storeName;
                }
            }
        }
    }
}
