/*
 * Wraps a title row view that has no fields and does no data binding.
 */
package com.android.szss.sswgapplication.common.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FeedingTitleViewHolder extends RecyclerView.ViewHolder {

    public FeedingTitleViewHolder(View itemView) {
        super(itemView);
    }

}
