package com.android.szss.sswgapplication.common.bean;

/**
 * Reply to resetting a forgotten password. Only the reply envelope is read.
 */
public class ForgetPasswordBean {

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
