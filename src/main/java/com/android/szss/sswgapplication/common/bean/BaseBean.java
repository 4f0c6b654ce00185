package com.android.szss.sswgapplication.common.bean;

/**
 * The envelope every backend reply carries: the success flag, the code (SswgClient.SUCCESS_CODE
 * when the backend did what was asked) and a message for the member.
 */
public class BaseBean {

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
