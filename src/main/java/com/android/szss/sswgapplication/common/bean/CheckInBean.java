package com.android.szss.sswgapplication.common.bean;

/**
 * Reply to the daily check-in. pineNutCoin is the reward, added to the member's coins, growth and
 * senate values.
 */
public class CheckInBean extends BaseBean {

    private int pineNutCoin;

    public int getPineNutCoin() {
        return pineNutCoin;
    }
}
