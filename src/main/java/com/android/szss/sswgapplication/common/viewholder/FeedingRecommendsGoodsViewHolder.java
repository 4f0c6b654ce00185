/*
 * Shows one new-product image in a recommendation row sized from a width given at construction.
 * The constructor finds the image and its container, then sizes the container once. bindData only
 * loads the product image URL through Glide, so the size stays fixed for the holder's life even
 * when it is rebound.
 */
package com.android.szss.sswgapplication.common.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.util.GlideImageLoader;
import com.android.szss.sswgapplication.module.home.pojo.StoreProductPOJO;
import com.bumptech.glide.Glide;

public class FeedingRecommendsGoodsViewHolder extends RecyclerView.ViewHolder {

    public ImageView mImageView;
    public RelativeLayout mRelativeLayout;

    public FeedingRecommendsGoodsViewHolder(View itemView, int width) {
        super(itemView);
        mImageView = itemView.findViewById(R.id.iv_recommend_image);
        mRelativeLayout = itemView.findViewById(R.id.rl_recommend);
        initSize(width);
    }

    /**
     * Sets the container width to width minus 104 and its height to 33 percent of that, in integer
     * math; for example, width 1080 gives 976 by 322. getLayoutParams must return non-null here,
     * or the width write throws.
     */
    private void initSize(int width) {
        ViewGroup.LayoutParams layoutParams = mRelativeLayout.getLayoutParams();
        layoutParams.width = width - 104;
        layoutParams.height = (layoutParams.width) * 33 / 100;
        mRelativeLayout.setLayoutParams(layoutParams);
    }

    public void bindData(Context context, StoreProductPOJO.DataBean.NewProductsBean product) {
        Glide.with(context).load(product.getImageUrl())
                .apply(GlideImageLoader.getRecommendGoodsRequestOptions(R.drawable.ic_default200_200)).into(mImageView);
    }
}
