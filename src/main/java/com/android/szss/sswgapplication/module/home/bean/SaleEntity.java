/*
 * Serializable holder for one sale entry: a title, an int drawable resource id for its background
 * and a url, each with a plain getter and setter that does no checking.
 */
package com.android.szss.sswgapplication.module.home.bean;

import java.io.Serializable;

public class SaleEntity implements Serializable {
    /**
     * A fixed serialVersionUID means Java serialization does not reject stored instances over a
     * computed id mismatch after compatible class changes.
     */
    private static final long serialVersionUID = -2216330684133806833L;

    private String saleTitle;
    private int saleBackGroundDrawableId;
    private String url;

    public String getSaleTitle() {
        return saleTitle;
    }

    public void setSaleTitle(String saleTitle) {
        this.saleTitle = saleTitle;
    }

    public int getSaleBackGroundDrawableId() {
        return saleBackGroundDrawableId;
    }

    public void setSaleBackGroundDrawableId(int saleBackGroundDrawableId) {
        this.saleBackGroundDrawableId = saleBackGroundDrawableId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
