package com.android.szss.sswgapplication.module.home.bean;

import java.io.Serializable;

/**
 * One row of the store chooser: a city header (value 0, title = city name) or a store (value 1,
 * with id, storeName and its city as title). Serializable because the chosen store is returned to
 * the home screen as an Intent extra.
 */
public class StoreEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String title;

    private String storeName;

    private int value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
