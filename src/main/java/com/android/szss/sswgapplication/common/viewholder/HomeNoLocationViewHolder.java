/*
 * Wraps a row view with no fields or binding, keeping only the item view held by the base class.
 */
package com.android.szss.sswgapplication.common.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HomeNoLocationViewHolder extends RecyclerView.ViewHolder {

    public HomeNoLocationViewHolder(View itemView) {
        super(itemView);
    }
}
