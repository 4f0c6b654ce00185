/*
 * Wraps a spacer row: it keeps no child views and has nothing to bind.
 */
package com.android.szss.sswgapplication.common.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemViewHolder extends RecyclerView.ViewHolder {

    public SpaceItemViewHolder(View itemView) {
        super(itemView);
    }
}
