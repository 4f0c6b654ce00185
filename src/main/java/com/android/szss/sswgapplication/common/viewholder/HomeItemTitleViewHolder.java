/*
 * Wraps a title row view with no fields and no binding; the base class keeps the item view.
 */
package com.android.szss.sswgapplication.common.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HomeItemTitleViewHolder extends RecyclerView.ViewHolder{

    public HomeItemTitleViewHolder(View itemView) {
        super(itemView);
    }

}
