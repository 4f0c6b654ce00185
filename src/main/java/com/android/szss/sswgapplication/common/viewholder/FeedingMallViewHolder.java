/*
 * Shows one activity record as a mall row with an image, a title and a detail line. The
 * constructor finds the three views once and keeps them private, so bindData is the only way to
 * set them. Each call loads the record's image URL through Glide with the mall request options and
 * ic_default200_200, then writes the activity name and content.
 */
package com.android.szss.sswgapplication.common.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.util.GlideImageLoader;
import com.android.szss.sswgapplication.module.home.pojo.StoreActivityPOJO;
import com.bumptech.glide.Glide;

public class FeedingMallViewHolder extends RecyclerView.ViewHolder {
    private ImageView mFeedingIv;
    private TextView mFeedingTitleTv;
    private TextView mFeedingContentTv;

    public FeedingMallViewHolder(View itemView) {
        super(itemView);
        mFeedingIv = itemView.findViewById(R.id.feeding_news_imageview);
        mFeedingTitleTv = itemView.findViewById(R.id.tv_feeding_news_title);
        mFeedingContentTv = itemView.findViewById(R.id.tv_feeding_news_detail_first);
    }

    /**
     * Takes the Glide context from the item view, so callers pass only the record.
     */
    public void bindData(StoreActivityPOJO.DataBean dataBean) {
        Glide.with(itemView.getContext()).load(dataBean.getImageUrl())
                .apply(GlideImageLoader.getFeedingMallRequestOptions(R.drawable.ic_default200_200)).into(mFeedingIv);
        mFeedingTitleTv.setText(dataBean.getActivityName());
        mFeedingContentTv.setText(dataBean.getActivityContent());
    }
}
