/*
 * Shows one selectable store name row. The caller passes the Context and whether this row is the
 * selected one, and bindData sets the name plus the selected or unselected style.
 */
package com.android.szss.sswgapplication.common.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.module.home.bean.StoreEntity;

/**
 * The holder keeps no selection state of its own, so a change of selection only shows after the
 * row is bound again with a new isSelected value.
 */
public class SelectFeedingStoreViewHolder extends RecyclerView.ViewHolder {
    public TextView mFeedingStoreNameTv;

    public SelectFeedingStoreViewHolder(View itemView) {
        super(itemView);
        mFeedingStoreNameTv = itemView.findViewById(R.id.tv_store_name);

    }
    /**
     * isSelected marks the selected store. Both branches set both the background and the text color,
     * so a recycled row never keeps a previous selection style.
     */
    public void bindData(Context mContext, StoreEntity mStoreEntity,boolean isSelected){
        mFeedingStoreNameTv.setText(mStoreEntity.getStoreName());

        if(isSelected){
            mFeedingStoreNameTv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_select_feeding_store));
            mFeedingStoreNameTv.setTextColor(mContext.getResources().getColor(R.color.all_white));
        }else{
            mFeedingStoreNameTv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_no_select_feeding_store));
            mFeedingStoreNameTv.setTextColor(mContext.getResources().getColor(R.color.all_black));
        }

    }
}
