/*
 * The Builder writes into the one PictureConfig it creates, and build returns that same instance.
 * Setter calls made after build therefore still change a config already returned. The four
 * constants are the extra keys shared by ImagePagerActivity.startActivity, which writes the
 * values, and its onCreate, which reads them.
 */
package com.android.szss.sswgapplication.module.home.photograph;

import java.util.ArrayList;
import java.util.List;

/**
 * What ImagePagerActivity shows: the photo URLs, the one to open first, the text that goes with
 * them and the drawable shown while a photo loads. Made with its Builder.
 */
public class PictureConfig {

    /**
     * Intent extras of ImagePagerActivity.
     */
    public static final String LIST_DATA = "PictureListData";
    public static final String POSITION = "PicturePosition";
    public static final String CONTENT = "PictureContent";
    public static final String PLACE_HOLDER = "PicturePlaceHolder";

    /**
     * Never null: the default is an empty list, and setListData replaces null with one.
     */
    private ArrayList<String> mListData = new ArrayList<>();
    private int mPosition;
    private String mContent;
    private int mPlaceHolder;

    public ArrayList<String> getListData() {
        return mListData;
    }

    public int getPosition() {
        return mPosition;
    }

    public String getContent() {
        return mContent;
    }

    public int getPlaceHolder() {
        return mPlaceHolder;
    }

    public static class Builder {
        private final PictureConfig mConfig = new PictureConfig();

        public Builder setListData(List<String> listData) {
            // The list is copied, so later changes to the caller's list do not reach the config;
            // e.g. adding a URL to it after this call leaves mListData unchanged.
            mConfig.mListData = listData == null ? new ArrayList<String>() : new ArrayList<>(listData);
            return this;
        }

        public Builder setPosition(int position) {
            mConfig.mPosition = position;
            return this;
        }

        public Builder setContent(String content) {
            mConfig.mContent = content;
            return this;
        }

        /**
         * A drawable resource id; leaving it at 0 shows no placeholder.
         */
        public Builder setPlacrHolder(int placeHolder) {
            mConfig.mPlaceHolder = placeHolder;
            return this;
        }

        /**
         * Each call returns the same instance, not a new copy.
         */
        public PictureConfig build() {
            return mConfig;
        }
    }
}
