package com.android.szss.sswgapplication.common.model;

/**
 * A section title row in the order rating detail list.
 */
public class AdviserDetailTitleModel {

    private String title;

    public AdviserDetailTitleModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
