package com.android.szss.sswgapplication.common.bean;

/**
 * Reply to asking for an SMS code. Only the reply envelope is read.
 */
public class GetAuthCodeBean {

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
