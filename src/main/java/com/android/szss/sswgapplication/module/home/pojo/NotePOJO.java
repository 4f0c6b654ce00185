package com.android.szss.sswgapplication.module.home.pojo;

/**
 * Reply to the kingdom document query; its content is the home screen's broadcast text.
 */
public class NotePOJO {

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
     * The document: content is the broadcast text.
     */
    public static class DataBean {

        private String content;

        public String getContent() {
            return content;
        }
    }
}
