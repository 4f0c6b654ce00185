/*
 * Holds Glide RequestOptions presets for the app's images and implements ImagePicker's
 * ImageLoader, so the picker grid and its preview load local files through Glide. The static
 * option objects are shared, while each get method builds a new RequestOptions on every call, most
 * of them with the caller's drawable as placeholder. displayImage and displayImagePreview both
 * read the path as a File and apply the shared options field.
 */
package com.android.szss.sswgapplication.common.util;

import android.app.Activity;
import android.widget.ImageView;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.module.home.view.GlideRoundCornersTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideImageLoader implements ImageLoader {

    /**
     * Avatar preset: circle-cropped, with the default user icon shown both while loading and on
     * error, loaded at high priority. It caches the decoded, transformed resource on disk rather
     * than the source data.
     */
    public static  RequestOptions avtarOptions = RequestOptions
            .bitmapTransform(new CircleCrop())
            .placeholder(R.drawable.default_usericon)
            .error(R.drawable.default_usericon)
            .priority(Priority.HIGH)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

    /**
     * General preset used by both picker display methods: center-cropped, with the 200x200 default
     * drawable as placeholder and as error image.
     */
    public static RequestOptions options = new RequestOptions()
            .centerCrop()
            .placeholder(R.drawable.ic_default200_200)
            .error(R.drawable.ic_default200_200)
            .priority(Priority.HIGH)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);



    private static final long serialVersionUID = 7291286734067806373L;
   /**
    * The placeholder comes from the caller and no error image is set. Center crop is followed by
    * GlideRoundCornersTransformation with 20, 0 and CornerType.ALL, the same call the feeding
    * presets make with TOP and LEFT.
    */
   public static RequestOptions getRecommendGoodsRequestOptions(int drawable){
       RequestOptions options = new RequestOptions()
               .placeholder(drawable)
               .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
               .centerCrop()
               .transform(new GlideRoundCornersTransformation(20, 0,
                       RoundedCornersTransformation.CornerType.ALL));
       return options;
   }
    public static RequestOptions getCommonRequestOptions(int drawable){
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.drawable.ic_default200_200)
                .placeholder(drawable);
        return options;
    }

    public static RequestOptions getHeadImageRequestOptions(){
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_usericon)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .priority(Priority.HIGH)
                .circleCrop();
        return options;
    }
    public static RequestOptions getFeedingRequestOptions(int drawable){
        RequestOptions options = new RequestOptions()
                .placeholder(drawable)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .transform(new GlideRoundCornersTransformation(20, 0,
                        RoundedCornersTransformation.CornerType.TOP));
        return options;
    }
    /**
     * Unlike the other two rounded presets, this one has no centerCrop and rounds only the LEFT
     * corners.
     */
    public static RequestOptions getFeedingMallRequestOptions(int drawable){
        RequestOptions options = new RequestOptions()
                .placeholder(drawable)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new GlideRoundCornersTransformation(20, 0,
                        RoundedCornersTransformation.CornerType.LEFT));
        return options;
    }
    /**
     * Asks Glide for the image at 600 by 800 pixels through override, with the caller's
     * placeholder and the shared 200x200 default as error image.
     */
    public static RequestOptions getReviewImageRequestOptions(int drawable){
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(600, 800)
                .error(R.drawable.ic_default200_200)
                .placeholder(drawable);
        return options;
    }
    /**
     * Loads path as a local File with the shared options. The width and heigth the picker passes
     * are not given to Glide, so sizing comes from the options and the target view.
     */
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int heigth) {
        Glide.with(activity)
                .load(new File(path))
                .apply(options)
                .into(imageView);
    }






    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int heigth) {
        Glide.with(activity)
                .load(new File(path))
                .apply(options)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
    }

}
