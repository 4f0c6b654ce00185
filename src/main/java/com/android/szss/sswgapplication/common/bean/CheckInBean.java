package com.android.szss.sswgapplication.common.bean;

/**
 * Reply to the daily check-in. pineNutCoin is the reward, added to the member's coins, growth and
 * senate values.
 */
public class CheckInBean {

    private boolean success;

    private String code;

    private String message;

    private int pineNutCoin;

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getPineNutCoin() {
        return pineNutCoin;
    }
}
