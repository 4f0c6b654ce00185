/*
 * Shows a store's banner with its name, star rating, address and straight-line distance to a
 * target point, and forwards taps on the location area and the go-to label. The constructor
 * registers the holder itself as click listener on both views. onClick routes by view id to the
 * listener passed in, which may be null. bindData fills the texts on each call and computes the
 * distance only when the caller says permission is granted.
 */
package com.android.szss.sswgapplication.common.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.common.util.ConstantUtil;

public class FeedingStoreBannerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView mFeedingStoreNameTv;
    public TextView mLocationTv;
    public TextView mLocationDistanceTv;
    public TextView mGoToTv;
    public RatingBar mRatingBar;
    public LinearLayout mLocationLayout;
    public OnFeedingBannerItemClickListener mOnFeedingBannerItemClickListener;

    public FeedingStoreBannerViewHolder(View itemView, OnFeedingBannerItemClickListener onFeedingBannerItemClickListener) {
        super(itemView);
        this.mOnFeedingBannerItemClickListener = onFeedingBannerItemClickListener;
        mFeedingStoreNameTv = itemView.findViewById(R.id.tv_feeding_store_name);
        mLocationTv = itemView.findViewById(R.id.tv_shopping_location);
        mLocationDistanceTv = itemView.findViewById(R.id.tv_shopping_location_distance);
        mGoToTv = itemView.findViewById(R.id.tv_feeding_go_to);
        mRatingBar = itemView.findViewById(R.id.rating_bar);
        mLocationLayout = itemView.findViewById(R.id.ll_location_layout);
        mGoToTv.setOnClickListener(this);
        mLocationLayout.setOnClickListener(this);
    }

    /**
     * Callback for the two tappable areas; each method receives the tapped view.
     */
    public interface OnFeedingBannerItemClickListener {
        void onLocationClick(View view);

        void onCheckRatingClick(View view);
    }

    @Override
    public void onClick(View view) {
        // Taps on the location layout call onLocationClick and taps on the go-to label call
        // onCheckRatingClick. Other ids do nothing, and a null listener makes both taps no-ops.
        switch (view.getId()) {
            case R.id.ll_location_layout:
                if (mOnFeedingBannerItemClickListener != null) {
                    mOnFeedingBannerItemClickListener.onLocationClick(view);
                }
                break;
            case R.id.tv_feeding_go_to:
                if (mOnFeedingBannerItemClickListener != null) {
                    mOnFeedingBannerItemClickListener.onCheckRatingClick(view);
                }
                break;
            default:
                break;
        }
    }

    public void bindData(String mFeedingStoreName, double TotalStar, String mFeedingStoreAddress, double mFeedingStoreLng, double mFeedingStoreLat, double mTargetLng, double MTargetLat, boolean mIsHasPermission) {
        mFeedingStoreNameTv.setText(mFeedingStoreName);
        // Converts the double rating to a float by parsing its decimal string form; for example,
        // 4.5 becomes 4.5f.
        mRatingBar.setRating(Float.parseFloat(String.valueOf(TotalStar)));
        mLocationTv.setText(mFeedingStoreAddress);
        if (mIsHasPermission) {
            // LatLng takes latitude first, so each point is built as (lat, lng) from the
            // separately passed values. The result is in meters and is divided by 1000 for
            // kilometers, so 2500 meters is formatted from 2.5.
            float distance = AMapUtils.calculateLineDistance(new LatLng(mFeedingStoreLat, mFeedingStoreLng), new LatLng(MTargetLat, mTargetLng));
            mLocationDistanceTv.setText(ConstantUtil.getFloatFormat(distance / 1000));
        } else {
            // Without permission, fixed text is shown instead of a computed distance.
            mLocationDistanceTv.setText("_._ KM");
        }
    }
}
