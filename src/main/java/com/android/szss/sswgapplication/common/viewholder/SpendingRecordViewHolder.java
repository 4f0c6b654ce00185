/*
 * Holds the six views of one spending record row, found by id once when the holder is built. There
 * is no bind method, so whoever owns the holder sets text and images through these public fields.
 */
package com.android.szss.sswgapplication.common.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.szss.sswgapplication.R;

public class SpendingRecordViewHolder extends RecyclerView.ViewHolder {
    public TextView deDuctMonTv;
    public TextView spendingLocationTv;
    public TextView orderNumTv;
    public TextView date;
    public ImageView cardBackgroundIv;
    public TextView mYuanTv;

    /**
     * findViewById returns null for any id missing from the inflated layout, and no field is
     * checked.
     */
    public SpendingRecordViewHolder(View itemView) {
        super(itemView);
        cardBackgroundIv = itemView.findViewById(R.id.iv_record_background);
        deDuctMonTv = itemView.findViewById(R.id.tv_spending_money);
        spendingLocationTv = itemView.findViewById(R.id.tv_spending_location);
        orderNumTv = itemView.findViewById(R.id.tv_record_order_num);
        date = itemView.findViewById(R.id.tv_record_date);
        mYuanTv = itemView.findViewById(R.id.tv_yuan);
    }


}
