package com.android.szss.sswgapplication.module.growth.adviser.bean;

/**
 * Reply to the query for an order still to be rated (rate/wait). Only the reply envelope is read.
 */
public class OrderAdviserBean {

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
