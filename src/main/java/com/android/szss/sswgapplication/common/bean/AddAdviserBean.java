package com.android.szss.sswgapplication.common.bean;

/**
 * Reply to adding a rating (rate/add). Only the reply envelope is read.
 */
public class AddAdviserBean {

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
