package com.android.szss.sswgapplication.module.home.pojo;

import com.android.szss.sswgapplication.common.bean.BaseBean;
/**
 * Reply to the kingdom document query; its content is the home screen's broadcast text.
 */
public class NotePOJO extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The document: content is the broadcast text.
     */
    public static class DataBean {

        private String content;

        public String getContent() {
            return content;
        }
    }
}
