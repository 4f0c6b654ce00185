/*
 * Holds the state of one store-assistant rating entry: the comment text, a status code, whether
 * the add-rating button shows, a fixed assistant and the store's assistant list.
 */
package com.android.szss.sswgapplication.module.growth.adviser.bean;

import java.util.ArrayList;

/**
 *@description   门店营养师的bean
 */

public class AdviserShopAssistantBean {
    private String content;//评论内容
    private int rateStatus;//评论状态  0=未评论 1=自动评论 2=准时评论 3=待评论
    /**
     * Defaults to true, so the button shows until a caller turns it off.
     */
    private boolean showAddAdviserButton=true;//是否显示评价按钮之类的 /评论成功后就不显示

    private ShopAssistantBean mShopAssistantBean;//不可取消的营养师对象
    private  ArrayList<ShopAssistantBean> shopAssistantList;//门店营养师列表

    public int getRateStatus() {
        return rateStatus;
    }

    public void setRateStatus(int rateStatus) {
        this.rateStatus = rateStatus;
    }

    public boolean isShowAddAdviserButton() {
        return showAddAdviserButton;
    }

    public void setShowAddAdviserButton(boolean showAddAdviserButton) {
        this.showAddAdviserButton = showAddAdviserButton;
    }

    public ShopAssistantBean getShopAssistantBean() {
        return mShopAssistantBean;
    }

    public void setShopAssistantBean(ShopAssistantBean shopAssistantBean) {
        mShopAssistantBean = shopAssistantBean;
    }

    public String getContent() {

        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<ShopAssistantBean> getShopAssistantList() {
        // The list is created on first access, so this never returns null. The list returned is
        // the stored field, so items added through it are kept.
        if(null==shopAssistantList){
            shopAssistantList=new ArrayList<>();
        }
        return shopAssistantList;
    }

    public void setShopAssistantList(ArrayList<ShopAssistantBean> shopAssistantList) {
        // Passing null here makes the next get create a new empty list.
        this.shopAssistantList = shopAssistantList;
    }
}
