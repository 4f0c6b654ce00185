/*
 * Holds a store rating: an overall score, five category scores, the comment text, a status code
 * and a list of image URLs.
 */
package com.android.szss.sswgapplication.module.growth.adviser.bean;

import java.util.ArrayList;

/**
 *@description   门店评价的bean
 */

public class ShopAdviserBean {
    /**
     * All six scores are floats that stay 0 until set. No range is enforced here.
     */
    private float score;//评分
    private float health;//卫生
    private float atmosphere;//环境
    private float cashier;//收银
    private float serve;//服务
    private  float product;//商品

    private String rateContent;//评论内容
    /**
     * An unset status is 0, which the codes above list as not yet rated.
     */
    private int rateStatus;//评论状态  0=未评论 1=自动评论 2=准时评论 3=待评论

    private ArrayList<String> imageUrls;//评论图片

    public int getRateStatus() {
        return rateStatus;
    }

    public void setRateStatus(int rateStatus) {
        this.rateStatus = rateStatus;
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    public float getAtmosphere() {
        return atmosphere;
    }

    public void setAtmosphere(float atmosphere) {
        this.atmosphere = atmosphere;
    }

    public float getCashier() {
        return cashier;
    }

    public void setCashier(float cashier) {
        this.cashier = cashier;
    }

    public float getServe() {
        return serve;
    }

    public void setServe(float serve) {
        this.serve = serve;
    }

    public float getProduct() {
        return product;
    }

    public void setProduct(float product) {
        this.product = product;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getRateContent() {
        return rateContent;
    }

    public void setRateContent(String rateContent) {
        this.rateContent = rateContent;
    }

    public ArrayList<String> getImageUrls() {
        // The list is created on first access, so this never returns null. The list returned is
        // the stored field, so URLs added through it are kept.
        if(null==imageUrls){
            imageUrls =new ArrayList<>();
        }
        return imageUrls;
    }

    public void setImageUrls(ArrayList<String> imageUrls) {
        // Passing null here makes the next getImageUrls call create a new empty list.
        this.imageUrls = imageUrls;
    }
}
