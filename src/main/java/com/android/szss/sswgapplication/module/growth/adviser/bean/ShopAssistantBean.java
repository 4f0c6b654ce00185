package com.android.szss.sswgapplication.module.growth.adviser.bean;

/**
 * One shop assistant the member can pick and rate; the name is shown, the id is sent with the
 * rating.
 */
public class ShopAssistantBean {

    private String employeeId;

    private String employeeName;

    public String getEmployeeId() {
        return employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }
}
