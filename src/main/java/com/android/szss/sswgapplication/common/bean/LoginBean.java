package com.android.szss.sswgapplication.common.bean;

/**
 * Reply to logging in. token is the member token that later requests send as Bearer.
 */
public class LoginBean {

    private boolean success;

    private String code;

    private String message;

    private String token;

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }
}
