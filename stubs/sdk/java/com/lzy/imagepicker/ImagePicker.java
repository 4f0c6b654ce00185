/*
 * Stand-in for lzy imagepicker's com.lzy.imagepicker.ImagePicker (the picker library is served by
 * no registry). Written from DialogUtil's calls: one shared set of settings that
 * ui.ImageGridActivity reads when it starts. The picker's result is
 * setResult(RESULT_CODE_ITEMS, data) with data's EXTRA_RESULT_ITEMS an ArrayList<ImageItem>
 * (read it with getSerializableExtra).
 */
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

public class ImagePicker {

    /** Result extra: the chosen images, an ArrayList of bean.ImageItem. */
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    /** Result code of a picker that returns images. */
    public static final int RESULT_CODE_ITEMS = 1004;

    private static final ImagePicker sInstance = new ImagePicker();

    private boolean mShowCamera;
    private boolean mMultiMode;
    private int mSelectLimit = 9;
    private boolean mCrop;
    private CropImageView.Style mStyle = CropImageView.Style.RECTANGLE;
    private int mFocusWidth;
    private int mFocusHeight;
    private int mOutPutX;
    private int mOutPutY;
    private ImageLoader mImageLoader;

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        return sInstance;
    }

    /** Whether to offer a camera. Kept only: the stand-in has no camera and lists files. */
    public void setShowCamera(boolean showCamera) {
        mShowCamera = showCamera;
    }

    /** Several images (up to the select limit) or one. */
    public void setMultiMode(boolean multiMode) {
        mMultiMode = multiMode;
    }

    public boolean isMultiMode() {
        return mMultiMode;
    }

    /** Most images one multi-mode pick may return (at least 1). */
    public void setSelectLimit(int selectLimit) {
        mSelectLimit = Math.max(1, selectLimit);
    }

    public int getSelectLimit() {
        return mSelectLimit;
    }

    /** Whether a single-mode pick is cropped (see setFocusWidth and setOutPutX). */
    public void setCrop(boolean crop) {
        mCrop = crop;
    }

    public boolean isCrop() {
        return mCrop;
    }

    /** Shape of the crop box (only a rectangle here). */
    public void setStyle(CropImageView.Style style) {
        if (style != null) {
            mStyle = style;
        }
    }

    /** Width of the crop box; with setFocusHeight it sets the shape of the part kept. */
    public void setFocusWidth(int focusWidth) {
        mFocusWidth = focusWidth;
    }

    public int getFocusWidth() {
        return mFocusWidth;
    }

    public void setFocusHeight(int focusHeight) {
        mFocusHeight = focusHeight;
    }

    public int getFocusHeight() {
        return mFocusHeight;
    }

    /** Width in pixels of the saved cropped image. */
    public void setOutPutX(int outPutX) {
        mOutPutX = outPutX;
    }

    public int getOutPutX() {
        return mOutPutX;
    }

    /** Height in pixels of the saved cropped image. */
    public void setOutPutY(int outPutY) {
        mOutPutY = outPutY;
    }

    public int getOutPutY() {
        return mOutPutY;
    }

    /** Draws the picker's thumbnails. */
    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }
}
