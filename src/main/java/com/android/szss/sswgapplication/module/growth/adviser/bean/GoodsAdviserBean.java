/*
 * Holds one product's rating data: the product name and id, four float scores, the comment text
 * and a status code, all set and read through plain accessors.
 */
package com.android.szss.sswgapplication.module.growth.adviser.bean;

/**
 *@description  商品的Bean
 */

public class GoodsAdviserBean {
    private String productName;//商品名
    private String productGuid;//商品id

    /**
     * The four scores are floats and stay 0 until set. No range is enforced here.
     */
    private float taste;//口味
    private float freshness;//新鲜
    private float pack;//包装
    private float love;//喜爱

    private String rateContent;//评论内容
    /**
     * An unset status is 0, which the codes above list as not yet rated.
     */
    private int rateStatus;//评论状态  0=未评论 1=自动评论 2=准时评论 3=待评论

    public int getRateStatus() {
        return rateStatus;
    }

    public void setRateStatus(int rateStatus) {
        this.rateStatus = rateStatus;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public float getTaste() {
        return taste;
    }

    public void setTaste(float taste) {
        this.taste = taste;
    }

    public float getFreshness() {
        return freshness;
    }

    public void setFreshness(float freshness) {
        this.freshness = freshness;
    }

    public float getPack() {
        return pack;
    }

    public void setPack(float pack) {
        this.pack = pack;
    }

    public float getLove() {
        return love;
    }

    public void setLove(float love) {
        this.love = love;
    }

    public String getRateContent() {
        return rateContent;
    }

    public void setRateContent(String rateContent) {
        this.rateContent = rateContent;
    }

    public String getProductGuid() {
        return productGuid;
    }

    public void setProductGuid(String productGuid) {
        this.productGuid = productGuid;
    }
}
