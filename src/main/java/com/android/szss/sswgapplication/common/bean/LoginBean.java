package com.android.szss.sswgapplication.common.bean;

/**
 * Reply to logging in. token is the member token that later requests send as Bearer.
 */
public class LoginBean extends BaseBean {

    private String token;

    public String getToken() {
        return token;
    }
}
