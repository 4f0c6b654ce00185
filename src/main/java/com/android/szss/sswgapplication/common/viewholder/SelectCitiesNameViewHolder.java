/*
 * Shows one city name row. The public text view is found once, and bindData writes the
 * StoreEntity's title into it.
 */
package com.android.szss.sswgapplication.common.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.module.home.bean.StoreEntity;

public class SelectCitiesNameViewHolder extends RecyclerView.ViewHolder {

    public TextView mTextView;

    public SelectCitiesNameViewHolder(View itemView) {
        super(itemView);
        mTextView =itemView.findViewById(R.id.tv_cities_name);
    }
    /**
     * Reads getTitle rather than the store name that the store picker row shows.
     */
    public void bindData(StoreEntity mStoreEntity){
        mTextView.setText(mStoreEntity.getTitle());
    }
}
