package com.android.szss.sswgapplication.module.home.pojo;

import com.android.szss.sswgapplication.common.bean.BaseBean;

import java.util.List;

/**
 * Reply to the platform activity list shown as news rows on the home screen.
 */
public class ActivityPOJO extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One platform activity: cover image, title, text and the web address opened on a tap.
     */
    public static class DataBean {

        private String imageUrl;

        private String activity;

        private String content;

        private String platformUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getActivity() {
            return activity;
        }

        public String getContent() {
            return content;
        }

        public String getPlatformUrl() {
            return platformUrl;
        }
    }
}
