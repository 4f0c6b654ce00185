package com.android.szss.sswgapplication.module.home.bean;

import java.util.List;

/**
 * One sample rating built by Data.getEvaluationList: head image and photo drawables, user name,
 * date, score and text. value 0 means the item has photos, 1 that it has none.
 */
public class AllEvaluationEntity {

    private int headImage;

    private String userName;

    private String data;

    private String ratingScore;

    private String content;

    private List<Integer> imageList;

    private int value;

    public void setHeadImage(int headImage) {
        this.headImage = headImage;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * The rating's date, e.g. "2017.02.12".
     */
    public void setData(String data) {
        this.data = data;
    }

    public void setRatingScore(String ratingScore) {
        this.ratingScore = ratingScore;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageList(List<Integer> imageList) {
        this.imageList = imageList;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
