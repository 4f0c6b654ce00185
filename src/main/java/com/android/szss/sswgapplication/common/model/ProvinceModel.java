package com.android.szss.sswgapplication.common.model;

import java.util.List;

/**
 * One province row in the province / city chooser; only its name is shown. Filled by Gson from
 * the provinces file shipped with the app (res/raw/provinces.json): id is sent as provinceId, and
 * cities holds the province's cities in the same form (their id is sent as cityId).
 */
public class ProvinceModel {

    private String name;

    private int id;

    private List<ProvinceModel> cities;

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public List<ProvinceModel> getCities() {
        return cities;
    }
}
