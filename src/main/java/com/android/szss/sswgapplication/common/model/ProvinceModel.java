package com.android.szss.sswgapplication.common.model;

/**
 * One province row in the province / city chooser; only its name is shown.
 */
public class ProvinceModel {

    private String name;

    public String getName() {
        return name;
    }
}
