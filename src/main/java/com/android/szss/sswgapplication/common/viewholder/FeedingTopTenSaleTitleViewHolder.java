/*
 * Holds the top-ten sales title row, which has no bound data, so only the item view is kept.
 */
package com.android.szss.sswgapplication.common.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FeedingTopTenSaleTitleViewHolder extends RecyclerView.ViewHolder{

    public FeedingTopTenSaleTitleViewHolder(View itemView) {
        super(itemView);
    }
}
