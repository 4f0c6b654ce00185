/*
 * Stand-in for lzy imagepicker's com.lzy.imagepicker.loader.ImageLoader (the picker library is
 * served by no registry). Written from the app's GlideImageLoader, which implements it: the
 * picker draws its thumbnails through it.
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    /** Draws the image file at path into imageView, about width x height pixels. */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    /** Draws the image file at path as a large preview. */
    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    /** Frees the images kept in memory. */
    void clearMemoryCache();
}
