/*
 * Holds the image, title and content views of one event row and fills them from a store activity
 * record. The constructor looks the views up once. bindData then loads the record's image URL into
 * the image view through Glide, passing ic_default200_200 to the shared feeding request options,
 * and sets the two texts.
 */
package com.android.szss.sswgapplication.common.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.util.GlideImageLoader;
import com.android.szss.sswgapplication.module.home.pojo.StoreActivityPOJO;
import com.bumptech.glide.Glide;

public class FeedingEventViewHolder extends RecyclerView.ViewHolder {
    public ImageView mEventIv;
    public TextView mEventContentTv;
    public TextView mEventTitleTv;

    public FeedingEventViewHolder(View itemView) {
        super(itemView);
        mEventIv = itemView.findViewById(R.id.iv_shopoping_event_image);
        mEventTitleTv = itemView.findViewById(R.id.tv_event_theme);
        mEventContentTv = itemView.findViewById(R.id.tv_event_theme_content);
    }

    /**
     * Uses the context passed in for the Glide request, not the item view's. The activity name
     * goes to the title view and the activity content to the content view.
     */
    public void bindData(Context context,StoreActivityPOJO.DataBean dataBean) {
        Glide.with(context).load(dataBean.getImageUrl())
                .apply(GlideImageLoader.getFeedingRequestOptions(R.drawable.ic_default200_200)).into(mEventIv);
        mEventTitleTv.setText(dataBean.getActivityName());
        mEventContentTv.setText(dataBean.getActivityContent());
    }
}
