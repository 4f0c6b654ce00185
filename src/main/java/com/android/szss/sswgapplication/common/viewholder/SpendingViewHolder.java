/*
 * Holds the card number, total spent, balance and background image views of a spending summary
 * row, found once at construction; with no bind method, callers fill these public fields directly.
 */
package com.android.szss.sswgapplication.common.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.szss.sswgapplication.R;

public class SpendingViewHolder extends RecyclerView.ViewHolder{

    public TextView mCardNumTv;
    public TextView mSpendingAllTv;
    public ImageView mImageView;
    public TextView mBalanceTv;

    public SpendingViewHolder(View itemView) {
        super(itemView);
        mCardNumTv = itemView.findViewById(R.id.tv_card_number_spending);
        mSpendingAllTv = itemView.findViewById(R.id.tv_has_spending_all);
        mImageView = itemView.findViewById(R.id.iv_background_spending);
        mBalanceTv = itemView.findViewById(R.id.tv_spending_balance);
    }


}
