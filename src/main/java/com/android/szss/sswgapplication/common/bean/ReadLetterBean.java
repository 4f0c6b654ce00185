package com.android.szss.sswgapplication.common.bean;

/**
 * Reply to marking a kingdom letter as read. Only the reply envelope is read.
 */
public class ReadLetterBean {

    private boolean success;

    private String code;

    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
