package com.android.szss.sswgapplication.common.bean;

import java.util.List;

/**
 * One page of the member's construction records; data holds the records of the page.
 */
public class ConstructionBean extends BaseBean {

    private List<ConstructionRecordBean> data;

    public List<ConstructionRecordBean> getData() {
        return data;
    }

    /**
     * One record: what was done, the construction value it brought, the store and the time.
     */
    public static class ConstructionRecordBean {

        private String name;

        private int constructionValue;

        private String storeName;

        private String dutyTime;

        public String getName() {
            return name;
        }

        public int getConstructionValue() {
            return constructionValue;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getDutyTime() {
            return dutyTime;
        }
    }
}
