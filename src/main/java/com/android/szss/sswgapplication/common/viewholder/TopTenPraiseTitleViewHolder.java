/*
 * Title row holder: no child views are looked up and nothing is bound, so construction only wraps
 * the view.
 */
package com.android.szss.sswgapplication.common.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TopTenPraiseTitleViewHolder extends RecyclerView.ViewHolder {

    public TopTenPraiseTitleViewHolder(View itemView) {
        super(itemView);
    }
}
