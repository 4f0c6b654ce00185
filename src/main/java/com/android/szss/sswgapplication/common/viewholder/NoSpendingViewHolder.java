/*
 * A view holder with no binding method. It only finds the balance, spending, card number and
 * background views and exposes them as public fields, so callers set their content directly.
 */
package com.android.szss.sswgapplication.common.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.szss.sswgapplication.R;

public class NoSpendingViewHolder extends RecyclerView.ViewHolder {

    public TextView mNoSpendingBalanceTv;
    public TextView mHasSpendingTv;
    public TextView mCardNumTv;
    public ImageView mBackgroundIv;

    public NoSpendingViewHolder(View itemView) {
        super(itemView);
        mNoSpendingBalanceTv = itemView.findViewById(R.id.tv_no_spending_balance);
        mHasSpendingTv = itemView.findViewById(R.id.tv_has_spending);
        mCardNumTv = itemView.findViewById(R.id.tv_card_number);
        mBackgroundIv = itemView.findViewById(R.id.iv_background);
    }

}
