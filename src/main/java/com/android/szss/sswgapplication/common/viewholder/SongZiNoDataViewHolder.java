/*
 * Shows one status row that reports a network failure, an empty result or loading by switching the
 * text and icon of a single row view. The child views and context are found once here, and
 * bindData may then run any number of times on the same holder.
 */
package com.android.szss.sswgapplication.common.viewholder;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.szss.sswgapplication.R;

public class SongZiNoDataViewHolder extends RecyclerView.ViewHolder {
    /**
     * Kept from the item view so bindData can resolve string resources without a context from the
     * caller.
     */
    private Context mContext;
    private AppCompatTextView mAppCompatTextView;
    private AppCompatImageView mAppCompatImageView;

    public SongZiNoDataViewHolder(View view) {
        super(view);
        mContext = view.getContext();
        mAppCompatTextView = view.findViewById(R.id.network_loading_itemview_text);
        mAppCompatImageView = view.findViewById(R.id.network_loading_itemview_icon);
    }

    /**
     * When isNetworkError is true, the network-failure text and icon are shown and nodata is
     * ignored. Otherwise nodata chooses between the empty state and the loading state.
     */
    public void bindData(boolean isNetworkError, boolean nodata) {
        // Every branch sets both the text and the icon, so rebinding a recycled holder leaves
        // nothing from its earlier state.
        if (isNetworkError) {
            //无网络
            mAppCompatTextView.setText(mContext.getResources().getString(R.string.tip_network_failed));
            mAppCompatImageView.setImageResource(R.drawable.ic_network_error);
        } else {
            if (nodata) {
                //无数据
                mAppCompatTextView.setText(mContext.getResources().getString(R.string.tip_nodata));
                mAppCompatImageView.setImageResource(R.drawable.ic_nodata);
            } else {
                //加载中
                mAppCompatImageView.setImageResource(R.drawable.ic_fullscreen_loading);
                // Unlike the other two states, this text is a fixed literal rather than a string
                // resource.
                mAppCompatTextView.setText("加载中");
            }
        }
    }

}
