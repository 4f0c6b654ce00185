/*
 * Supplies a grid of evaluation images, each cell a square one third of the screen wide. Tapping
 * an image opens ImagePagerActivity with the whole list, the tapped position and the evaluation
 * text. setAdapterData swaps both the list and the text, then refreshes the grid.
 */
package com.android.szss.sswgapplication.module.home.feedingstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.util.GlideImageLoader;
import com.android.szss.sswgapplication.module.home.photograph.ImagePagerActivity;
import com.android.szss.sswgapplication.module.home.photograph.PictureConfig;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class GridAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The list starts empty. setAdapterData may replace it with null, in which case getCount
     * returns 0 and getView is not asked for any cell.
     */
    private List<String> imageList = new ArrayList<>();
    private int screenWidth;
    private String rateContent;

    public GridAdapter(Context context, int screenWidth) {
        this.mContext = context;
        this.screenWidth = screenWidth;
    }

    public void setAdapterData(List<String> imageList, String rateContent) {
        // The caller's list is kept by reference, not copied.
        this.imageList = imageList;
        this.rateContent = rateContent;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (imageList != null && imageList.size() > 0) ? imageList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GridViewHolder mHolder;
        // A view is inflated only when no recycled view is offered. The holder stored in the tag
        // avoids repeated findViewById calls, and the cell size is set once per inflated view.
        if (convertView == null) {
            mHolder = new GridViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_evaluation_image, null);
            mHolder.mImageView = convertView.findViewById(R.id.iv_evaluation_image);
            ViewGroup.LayoutParams layoutParams = mHolder.mImageView.getLayoutParams();
            // For a 1080 px screen each cell is 360 × 360 px.
            layoutParams.width = screenWidth / 3;
            layoutParams.height = layoutParams.width;
            mHolder.mImageView.setLayoutParams(layoutParams);
            convertView.setTag(mHolder);
        } else {
            mHolder = (GridViewHolder) convertView.getTag();
        }
        Glide.with(mContext).load(imageList.get(position)).apply(GlideImageLoader.getCommonRequestOptions(R.drawable.ic_default200_200)).into(mHolder.mImageView);
        // The click listener is reset on every call so the captured position matches the cell that
        // this recycled view now shows.
        mHolder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureConfig pictureConfig = new PictureConfig.Builder()
                        .setListData(imageList)
                        .setPosition(position)
                        .setContent(rateContent)
                        .setPlacrHolder(R.drawable.ic_fullscreen_loading)
                        .build();
                ImagePagerActivity.startActivity(mContext, pictureConfig);
            }
        });
        return convertView;
    }

    public static class GridViewHolder {
        public ImageView mImageView;
    }
}
