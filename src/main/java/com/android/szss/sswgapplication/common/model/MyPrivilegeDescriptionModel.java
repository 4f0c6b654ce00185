package com.android.szss.sswgapplication.common.model;

/**
 * The description row that heads the first page of the exchange list.
 */
public class MyPrivilegeDescriptionModel {

    private String description;

    public MyPrivilegeDescriptionModel(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
