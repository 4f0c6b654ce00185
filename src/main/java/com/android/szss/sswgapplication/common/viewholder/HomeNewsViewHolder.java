/*
 * Shows one activity record as a news row with an image, a title and a first detail line. The
 * constructor finds the views once. bindData loads the image URL through Glide from the item
 * view's context, using the same mall request options and ic_default200_200 as the mall row. It
 * then sets the activity and content text.
 */
package com.android.szss.sswgapplication.common.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.util.GlideImageLoader;
import com.android.szss.sswgapplication.module.home.pojo.ActivityPOJO;
import com.bumptech.glide.Glide;

public class HomeNewsViewHolder extends RecyclerView.ViewHolder {
    private ImageView mImageView;
    private TextView mNewsTitleTv;
    private TextView mNewsDetailFirstTv;

    public HomeNewsViewHolder(View itemView) {
        super(itemView);
        mImageView = itemView.findViewById(R.id.news_imageview);
        mNewsTitleTv = itemView.findViewById(R.id.tv_news_title);
        mNewsDetailFirstTv = itemView.findViewById(R.id.tv_news_detail_first);
    }

    public void bindData(ActivityPOJO.DataBean mActivityDataBean){
        Glide.with(itemView.getContext()).load(mActivityDataBean.getImageUrl())
                .apply(GlideImageLoader.getFeedingMallRequestOptions(R.drawable.ic_default200_200)).into(mImageView);
        mNewsTitleTv.setText(mActivityDataBean.getActivity());
        mNewsDetailFirstTv.setText(mActivityDataBean.getContent());
    }
}
