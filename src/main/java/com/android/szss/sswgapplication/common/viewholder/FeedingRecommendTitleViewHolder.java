/*
 * Wraps a recommendation title row that has no fields and needs no binding.
 */
package com.android.szss.sswgapplication.common.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FeedingRecommendTitleViewHolder extends RecyclerView.ViewHolder {

    public FeedingRecommendTitleViewHolder(View itemView) {
        super(itemView);
    }

}
