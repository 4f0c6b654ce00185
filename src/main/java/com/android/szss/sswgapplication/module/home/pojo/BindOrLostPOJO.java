package com.android.szss.sswgapplication.module.home.pojo;

/**
 * Reply to binding a feeding card or reporting it lost. Only the reply envelope is read.
 */
public class BindOrLostPOJO {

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
