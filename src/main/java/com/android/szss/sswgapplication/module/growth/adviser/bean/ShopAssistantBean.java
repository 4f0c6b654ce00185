package com.android.szss.sswgapplication.module.growth.adviser.bean;

/**
 * One shop assistant the member can pick and rate; only the name is shown.
 */
public class ShopAssistantBean {

    private String employeeName;

    public String getEmployeeName() {
        return employeeName;
    }
}
